package com.talretor.hb.app.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.talretor.hb.app.R;
import com.tencent.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Issue 10, Tencent Weibo share: sign-in through the web page, then the post through the SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TencentWeiboShareTest {

	@Before
	public void setUp() {
		StandIn.userCancels = false;
		StandIn.lastRequest = null;
	}

	@Test
	public void weiboSignInReadsTheTokenFromTheRedirect() throws Exception {
		com.tencent.weibo.f.a_2 oauth = new com.tencent.weibo.f.a_2("http://127.0.0.1/oauth/callback");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HBTencentWebView.class).putExtra("oauth", oauth);
		HBTencentWebView page = Robolectric.buildActivity(HBTencentWebView.class, intent).setup().get();
		WebView web = (WebView) page.findViewById(R.id.wb_webview_content);
		String redirect = shadowOf(web).getLastLoadedUrl();

		shadowOf(web).getWebViewClient().onPageStarted(web, redirect, null);

		assertEquals(2, shadowOf(page).getResultCode());
		com.tencent.weibo.f.a_2 signedIn = (com.tencent.weibo.f.a_2) shadowOf(page).getResultIntent()
				.getSerializableExtra("oauth");
		assertEquals(redirect.substring(redirect.indexOf("access_token=") + 13, redirect.indexOf('&')), signedIn.h());
		assertEquals(1, signedIn.c());
	}

	@Test
	public void weiboPostGoesOutWithTheSavedSignIn() throws Exception {
		com.tencent.weibo.f.a_2 oauth = new com.tencent.weibo.f.a_2("http://127.0.0.1/oauth/callback");
		com.tencent.weibo.f.b_2.a(com.tencent.weibo.f.b_2.a(oauth).split("#")[1], oauth);
		TencentAuthStore.saveAuth(RuntimeEnvironment.getApplication(), oauth);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HBTencenContentText.class)
				.putExtra("name", "nick").putExtra("sendText", "分享 http://127.0.0.1/page");
		HBTencenContentText page = Robolectric.buildActivity(HBTencenContentText.class, intent).setup().get();

		page.findViewById(R.id.ll_share_tx_bind).performClick();

		assertEquals("分享 http://127.0.0.1/page", StandIn.lastRequest);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertTrue(page.isFinishing());
	}
}
