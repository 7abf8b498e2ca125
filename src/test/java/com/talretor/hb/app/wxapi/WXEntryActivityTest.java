package com.talretor.hb.app.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.bean.ShareInfo;
import com.talretor.hb.app.ui.MaxAppScreen;
import com.talretor.hb.app.ui.activity.HBMyInnerWebView;
import com.talretor.hb.app.ui.activity.MaxInviteFriend;
import com.talretor.hb.app.ui.activity.SpringTransportApp;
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

import java.net.URLEncoder;
import java.util.concurrent.Callable;

import alvoVan.max.db.DatabaseManager;
import alvoVan.max.db.model.AppConfig;
import alvoVan.max.project.im.MaxApplication;
import standin.StandInServer;

/** Share: the share menu of WXEntryActivity, reached from the app's share entries, and the targets behind its rows. */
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
		MaxApplication.getInstance().setLoggedIn(true);
		String url = "http://127.0.0.1:" + server.getHttpPort();
		ContentValues row = new ContentValues();
		for (String column : new String[] { "dMastDomain", "dSlaveDomain", "snsMastDomain", "snsSlaveDomain" }) {
			row.put(column, url);
		}
		row.put("domainPage", "/do");
		new DatabaseManager().update("HBSystem", row, null, null);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	static void idleUntil(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!done.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The menu row that shows this label. */
	static View row(WXEntryActivity activity, int labelId) {
		ViewGroup menu = (ViewGroup) activity.findViewById(R.id.ly_share_root);
		for (int i = 0; i < menu.getChildCount(); i++) {
			View item = menu.getChildAt(i);
			if (activity.getString(labelId).equals(((TextView) item.findViewById(R.id.tv_title)).getText().toString())) {
				return item;
			}
		}
		throw new AssertionError("no row " + activity.getString(labelId));
	}

	static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static WXEntryActivity open(Intent intent) {
		assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
	}

	static ShareInfo page() {
		ShareInfo info = new ShareInfo();
		info.setTitle("标题");
		info.setSummary("摘要");
		info.setUrl("http://127.0.0.1/page");
		info.setImageUrl("http://127.0.0.1/a.png");
		return info;
	}

	@Test
	public void discoverShareTileFetchesTheShareTextIntoTheMenu() throws Exception {
		MaxAppScreen discover = Robolectric.buildActivity(MaxAppScreen.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup tiles = (ViewGroup) discover.findViewById(R.id.bottom_layout);
		View tile = tiles.getChildAt(0);
		assertEquals("分享赚话费", ((TextView) tile.findViewById(R.id.title)).getText().toString());
		tile.performClick();
		final WXEntryActivity activity = open(next());
		idleUntil(() -> activity.summary != null);

		assertEquals("分享赚话费", ((TextView) activity.findViewById(R.id.footer_title)).getText().toString());
		assertEquals(7, ((ViewGroup) activity.findViewById(R.id.ly_share_root)).getChildCount());
		assertEquals(2, activity.textList.getChildCount());
		assertEquals("好友注册后双方得话费", ((TextView) ((ViewGroup) activity.textList.getChildAt(1)).getChildAt(1)).getText().toString());
		assertTrue(activity.targetUrl.contains("a=20000001"));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void browserShareIconSendsThePageToTheTargetEachRowNames() throws Exception {
		ShareInfo info = page();
		Intent browse = new Intent(RuntimeEnvironment.getApplication(), HBMyInnerWebView.class).putExtra("shareObj", info)
				.putExtra("url", "http://127.0.0.1:" + server.getHttpPort() + "/page?acinfo=x");
		HBMyInnerWebView browser = Robolectric.buildActivity(HBMyInnerWebView.class, browse).setup().get();
		browser.findViewById(R.id.btn_export).performClick();
		WXEntryActivity activity = open(next());

		row(activity, R.string.share_to_qq).performClick();
		Bundle qq = (Bundle) StandIn.lastRequest;
		assertEquals("标题", qq.getString("title"));
		assertEquals("http://127.0.0.1/page", qq.getString("targetUrl"));

		int[] labels = { R.string.share_to_wx, R.string.share_to_wxfriends };
		int[] scenes = { SendMessageToWX.Req.WXSceneSession, SendMessageToWX.Req.WXSceneTimeline };
		for (int i = 0; i < 2; i++) {
			row(activity, labels[i]).performClick();
			SendMessageToWX.Req wx = (SendMessageToWX.Req) StandIn.lastRequest;
			assertEquals(scenes[i], wx.scene);
			assertEquals("标题", wx.message.title);
			assertEquals("http://127.0.0.1/page", ((WXWebpageObject) wx.message.mediaObject).webpageUrl);
			next(); // WeChat's answer
		}

		row(activity, R.string.share_to_sinawb).performClick();
		Intent sina = next();
		assertEquals(HBMyInnerWebView.class.getName(), sina.getComponent().getClassName());
		assertTrue(sina.getStringExtra("url").startsWith("http://service.weibo.com/share/share.php?url=" + URLEncoder.encode("http://127.0.0.1/page", "utf-8") + "&"));
		assertTrue(sina.getStringExtra("url").contains("&title=" + URLEncoder.encode("标题", "utf-8")));

		row(activity, R.string.share_to_txwb).performClick();
		assertEquals(HBTencentWebView.class.getName(), next().getComponent().getClassName());
		row(activity, R.string.share_to_shangwu_weixin).performClick();
		assertEquals(MaxInviteFriend.class.getName(), next().getComponent().getClassName());
	}

	/** Without a page, a row first fetches the text for its own target type, then shares it. */
	@Test
	public void springTransportShareFetchesTheTextForTheRowsTarget() throws Exception {
		SpringTransportApp spring = Robolectric.buildActivity(SpringTransportApp.class).setup().get();
		spring.findViewById(R.id.fillBtn).performClick();
		final WXEntryActivity activity = open(next());
		idleUntil(() -> activity.summary != null);

		row(activity, R.string.share_to_qzone).performClick();
		idleUntil(() -> StandIn.lastRequest != null);
		Bundle qzone = (Bundle) StandIn.lastRequest;
		assertEquals("示例通", qzone.getString("title"));
		assertTrue(qzone.getString("targetUrl").endsWith("/share.do?a=20000001&type=7"));
		assertTrue(qzone.getStringArrayList("imageUrl").get(0).endsWith("/share.png"));
	}

	/** A refused fetch shows the server's message; closing it closes the screen. */
	@Test
	public void refusedShareTextClosesWithTheMessage() throws Exception {
		AppConfig.setPushToken("wrong");
		final WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		idleUntil(() -> activity.tipDialog != null);
		assertTrue(activity.tipDialog.isShowing());
		assertFalse(activity.isFinishing());

		activity.tipDialog.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	/** WeChat's answer comes back through the entry activity, which shows it and closes. */
	@Test
	public void weChatAnswerShowsItsResult() throws Exception {
		String[] expected = { "分享成功", "取消了分享" };
		for (int i = 0; i < 2; i++) {
			StandIn.userCancels = i == 1;
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtra("shareObj", page());
			WXEntryActivity sharing = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
			row(sharing, R.string.share_to_wx).performClick();

			ActivityController<WXEntryActivity> answered = Robolectric.buildActivity(WXEntryActivity.class, next()).create();
			assertEquals(expected[i], ShadowToast.getTextOfLatestToast());
			assertTrue(answered.get().isFinishing());
		}
	}
}
