package com.talretor.hb.app.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.bean.ShareInfo;
import com.tencent.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Tencent Weibo share: sign-in through the web page, then the post through the SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TencentWeiboShareTest {

	@Before
	public void setUp() {
		StandIn.userCancels = false;
		StandIn.lastRequest = null;
	}

	/** The sign-in page, as the share menu opens it, reaching the redirect the sign-in ends on. */
	static HBTencentWebView signInPage(Intent intent) {
		HBTencentWebView page = Robolectric.buildActivity(HBTencentWebView.class, intent).setup().get();
		WebView web = (WebView) page.findViewById(R.id.wb_webview_content);
		shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
		return page;
	}

	@Test
	public void weiboRowSignsInThenPostsThePage() throws Exception {
		ShareInfo info = WXEntryActivityTest.page();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtra("shareObj", info);
		WXEntryActivity menu = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
		WXEntryActivityTest.row(menu, R.string.share_to_txwb).performClick();
		IntentForResult signIn = shadowOf(menu).getNextStartedActivityForResult();
		assertEquals(2, signIn.requestCode);
		HBTencentWebView page = signInPage(signIn.intent);
		assertTrue(page.isFinishing());

		shadowOf(menu).receiveResult(signIn.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
		Intent write = WXEntryActivityTest.next();
		assertEquals(HBTencenContentText.class.getName(), write.getComponent().getClassName());
		HBTencenContentText text = Robolectric.buildActivity(HBTencenContentText.class, write).setup().get();
		text.findViewById(R.id.ll_share_tx_bind).performClick();

		assertEquals("摘要http://127.0.0.1/page", StandIn.lastRequest);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertTrue(text.isFinishing());
	}

	@Test
	public void weiboSignInTakesTheTokenFromTheRedirect() throws Exception {
		com.tencent.weibo.f.a_2 oauth = new com.tencent.weibo.f.a_2("http://127.0.0.1/oauth/callback");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HBTencentWebView.class).putExtra("oauth", oauth);
		HBTencentWebView page = signInPage(intent);
		String redirect = shadowOf((WebView) page.findViewById(R.id.wb_webview_content)).getLastLoadedUrl();

		assertEquals(2, shadowOf(page).getResultCode());
		com.tencent.weibo.f.a_2 signedIn = (com.tencent.weibo.f.a_2) shadowOf(page).getResultIntent()
				.getSerializableExtra("oauth");
		assertEquals(redirect.substring(redirect.indexOf("access_token=") + 13, redirect.indexOf('&')), signedIn.h());
		assertEquals(1, signedIn.c());

		// a refused sign-in carries no token: the page stays and hands nothing back
		StandIn.userCancels = true;
		page = signInPage(intent);
		assertFalse(page.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
		assertNull(shadowOf(page).getResultIntent());
		// its close button leaves it
		page.findViewById(R.id.ib_webview_close).performClick();
		assertTrue(page.isFinishing());
	}
}
