package com.talretor.hb.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dex.PluginsBlankActivity;
import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.activity.HBMyInnerWebView;
import com.talretor.hb.app.wxapi.WXEntryActivity;

import alvoVan.max.db.DatabaseManager;
import alvoVan.max.db.model.AppConfig;
import alvoVan.max.project.im.MaxApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

/** Discover tab: the stand-in server's plug-in and top lists become tiles, and a tile opens its target. */
@RunWith(RobolectricTestRunner.class)
public class MaxAppScreenTest {
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = StandInServer.start(0, 0);
		String url = "http://127.0.0.1:" + server.getHttpPort();
		ContentValues cv = new ContentValues();
		cv.put("snsMastDomain", url);
		cv.put("snsSlaveDomain", url);
		new DatabaseManager().update("HBSystem", cv, null, null);
		AppConfig.setDeviceToken("10000001");
		AppConfig.setPushToken("123456");
		MaxApplication.getInstance().setLoggedIn(true);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static View tile(LinearLayout layout, String title) {
		for (int i = 0; i < layout.getChildCount(); i++) {
			View row = layout.getChildAt(i);
			if (title.equals(((TextView) row.findViewById(R.id.title)).getText().toString())) {
				return row;
			}
		}
		return null;
	}

	private static Intent tap(MaxAppScreen screen, LinearLayout layout, String title) {
		View row = tile(layout, title);
		assertNotNull(title, row);
		row.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void serverListsBecomeTilesThatOpenTheirScreens() throws Exception {
		// The answers are applied only while the screen has window focus, which it gets once shown;
		// coming back to it with focus asks again.
		ActivityController<MaxAppScreen> controller = Robolectric.buildActivity(MaxAppScreen.class).setup().windowFocusChanged(true);
		MaxAppScreen screen = controller.pause().resume().get();
		for (int i = 0; i < 200 && (screen.bottomLayout.getChildCount() < 2 || screen.topLayout.getChildCount() < 1); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// the share tile first, then the plug-ins in their sort order
		assertEquals(MaxAppScreen.shareTitle, ((TextView) screen.bottomLayout.getChildAt(0).findViewById(R.id.title)).getText().toString());
		assertEquals("游戏中心", ((TextView) screen.bottomLayout.getChildAt(1).findViewById(R.id.title)).getText().toString());

		assertEquals("com.norvarel.jifenqiang.JiFenQiangActivity", tap(screen, screen.bottomLayout, "积分墙").getComponent().getClassName());
		assertEquals("com.meltezo.game.ui.WelcomeActivity", tap(screen, screen.bottomLayout, "游戏中心").getComponent().getClassName());
		// the screens that only their tile opens start from its intent (no extras)
		for (String title : new String[] { "我的书架", "最新优惠", "美图", "寻宝设置", "彩票", "360手机助手", "抢票神器" }) {
			Intent open = tap(screen, screen.bottomLayout, title);
			assertTrue(title, Robolectric.buildActivity(Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open)
					.setup().get().getWindow().getDecorView().isAttachedToWindow());
		}
		assertEquals(WXEntryActivity.class.getName(), tap(screen, screen.bottomLayout, MaxAppScreen.shareTitle).getComponent().getClassName());
		// a dex plug-in (type 1) loads through the plug-in SDK and opens in its host screen
		Intent plugin = tap(screen, screen.bottomLayout, "帮助");
		assertEquals(PluginsBlankActivity.class.getName(), plugin.getComponent().getClassName());
		assertEquals("帮助", plugin.getStringExtra("title"));

		Intent web = tap(screen, screen.topLayout, "话费充值");
		assertEquals(HBMyInnerWebView.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("url").startsWith("http://127.0.0.1:"));
	}

	@Test
	public void tabDrawsEachTileOnceWhenTheAnswerComesBeforeItsFirstRefresh() throws Exception {
		ActivityGroups.allowChildActivities();
		HBMainScreen main = Robolectric.buildActivity(HBMainScreen.class).setup().windowFocusChanged(true).get();
		main.findViewById(R.id.tab_app).performClick();
		MaxAppScreen screen = (MaxAppScreen) main.getLocalActivityManager().getActivity("app");
		// the plug-in answer is queued before the refresh that the screen posted when it was shown
		for (int i = 0; i < 200 && !screen.handler.hasMessages(5456); i++) {
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(screen.loadedItems.size() + 1, screen.bottomLayout.getChildCount());
	}
}
