package com.talretor.hb.app.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.talretor.hb.app.R;
import com.talretor.hb.app.bean.ShareInfo;
import com.tencent.StandIn;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import alvoVan.max.db.DatabaseManager;
import alvoVan.max.db.model.AppConfig;
import standin.StandInServer;

/** Issue 10, share: the share menu of WXEntryActivity and the WeChat, QQ and Weibo stand-ins behind it. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	StandInServer server;

	@Before
	public void setUp() throws Exception {
		StandIn.userCancels = false;
		StandIn.lastRequest = null;
		server = StandInServer.start(0, 0);
		StandInServer.Account account = new StandInServer.Account();
		account.account = "20000001";
		account.password = "123456";
		StandInServer.ACCOUNTS.put(account.account, account);
		AppConfig.setDeviceToken(account.account);
		AppConfig.setPushToken(account.password);
		ContentValues row = new ContentValues();
		row.put("dMastDomain", "http://127.0.0.1:" + server.getHttpPort());
		row.put("dSlaveDomain", "http://127.0.0.1:" + server.getHttpPort());
		row.put("domainPage", "/do");
		new DatabaseManager().update("HBSystem", row, null, null);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!done.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static View row(WXEntryActivity activity, int iconId) {
		ViewGroup menu = (ViewGroup) activity.findViewById(R.id.ly_share_root);
		for (int i = 0; i < menu.getChildCount(); i++) {
			if (Integer.valueOf(iconId).equals(menu.getChildAt(i).getTag())) {
				return menu.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + iconId);
	}

	@Test
	public void shareTextIsFetchedAndSplitIntoTheMenu() throws Exception {
		final WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		idleUntil(() -> activity.summary != null);

		assertEquals(7, ((ViewGroup) activity.findViewById(R.id.ly_share_root)).getChildCount());
		assertEquals(2, activity.textList.getChildCount());
		assertTrue(activity.targetUrl.contains("a=20000001"));
	}

	@Test
	public void aRowHandsTitleAndLinkToItsTarget() throws Exception {
		ShareInfo info = new ShareInfo();
		info.setTitle("标题");
		info.setSummary("摘要");
		info.setUrl("http://127.0.0.1/page");
		info.setImageUrl("http://127.0.0.1/a.png");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtra("shareObj", info);
		WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();

		row(activity, R.drawable.mm_title_btn_qq).performClick();
		Bundle qq = (Bundle) StandIn.lastRequest;
		assertEquals("标题", qq.getString("title"));
		assertEquals("http://127.0.0.1/page", qq.getString("targetUrl"));

		row(activity, R.drawable.mm_title_btn_share_timeline).performClick();
		SendMessageToWX.Req wx = (SendMessageToWX.Req) StandIn.lastRequest;
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, wx.scene);
		assertEquals("标题", wx.message.title);
		assertEquals("http://127.0.0.1/page", ((WXWebpageObject) wx.message.mediaObject).webpageUrl);
	}

	/** WeChat's answer comes back through the entry activity, which shows it and closes. */
	@Test
	public void weChatAnswerShowsItsResult() throws Exception {
		String[] expected = { "分享成功", "取消了分享" };
		for (int i = 0; i < 2; i++) {
			StandIn.userCancels = i == 1;
			ShareInfo info = new ShareInfo();
			info.setSummary("摘要");
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtra("shareObj", info);
			WXEntryActivity sharing = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
			row(sharing, R.drawable.mm_title_btn_share).performClick();

			Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			ActivityController<WXEntryActivity> answered = Robolectric.buildActivity(WXEntryActivity.class, answer).create();
			assertEquals(expected[i], ShadowToast.getTextOfLatestToast());
			assertTrue(answered.get().isFinishing());
		}
	}
}
