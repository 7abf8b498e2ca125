package com.meltezo.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.meltezo.game.GameTestSupport;
import com.meltezo.game.base.GlobalState;
import com.meltezo.game.base.ResourceHelper;
import com.meltezo.game.base.SoxanConfig;
import com.meltezo.game.controller.net.HttpHelper;
import com.meltezo.game.server.GameServer;
import com.meltezo.game.ui.dialog.ConfirmDialog;
import com.meltezo.game.ui.dialog.MessageDialog;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private GameServer server;

	@Before
	public void setUp() throws Exception {
		server = GameTestSupport.startServer();
		Robolectric.buildActivity(WelcomeActivity.class).create();
		GameTestSupport.await(new Callable<Boolean>() {
			public Boolean call() {
				return SoxanConfig.getToken() != null;
			}
		});
	}

	@After
	public void tearDown() {
		server.stop();
		if (SessionManager.instance != null) {
			SessionManager.instance.release();
		}
	}

	@Test
	public void meTabChangesNicknameOnServer() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		SessionManager.instance.setCurrentTab(2);
		final MeActivity me = (MeActivity) SessionManager.instance.getCurrentView();
		assertEquals(GlobalState.nickname, me.nameText.getText().toString());
		assertEquals("0淘币", me.coinText.getText().toString());

		me.nameText.performClick();
		me.nicknameDialog.setName("阿闲");
		((MessageDialog) ShadowDialog.getLatestDialog()).confirm.performClick();
		GameTestSupport.await(new Callable<Boolean>() {
			public Boolean call() {
				return "阿闲".equals(me.nameText.getText().toString());
			}
		});
		assertEquals("阿闲", server.getUser(SoxanConfig.getDeviceId()).get("nickname"));
		assertEquals("阿闲", GlobalState.nickname);
	}

	@Test
	public void rankTabShowsMostPlayedFirst() throws Exception {
		List<NameValuePair> report = new ArrayList<NameValuePair>();
		report.add(new BasicNameValuePair("appCode", "g9"));
		report.add(new BasicNameValuePair("state", "5"));
		HttpHelper.request("report", report);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(ResourceHelper.getResId(main, "id", "tab_rank")).performClick();
		final RankActivity rank = (RankActivity) SessionManager.instance.getCurrentView();
		final ListView list = (ListView) rank.getRankListView().getChildAt(0);
		GameTestSupport.await(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 40;
			}
		});
		assertEquals("游戏9", ((com.meltezo.game.model.Game) list.getAdapter().getItem(0)).getGameName());
		assertEquals(5, server.getUser(SoxanConfig.getDeviceId()).get("coins"));
	}

	@Test
	public void newerVersionOffersUpdateThatDownloadsAndInstalls() throws Exception {
		server.setLatestVersion(2);
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		GameTestSupport.await(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() instanceof ConfirmDialog;
			}
		});
		ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
		assertEquals("手闲游戏 v2", dialog.message.getText().toString());
		dialog.confirm.performClick();
		GameTestSupport.await(new Callable<Boolean>() {
			public Boolean call() {
				Intent i = shadowOf(main.getApplication()).peekNextStartedActivity();
				return i != null && Intent.ACTION_VIEW.equals(i.getAction());
			}
		});
		Intent install = shadowOf(main.getApplication()).getNextStartedActivity();
		assertTrue(install.getData().getPath().endsWith("soxan_2.apk"));
	}
}
