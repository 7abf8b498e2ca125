package com.meltezo.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.meltezo.game.GameTestSupport;
import com.meltezo.game.controller.download.DownloadDao;
import com.meltezo.game.server.GameServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class GameDetailActivityTest {
	private static final String PKG = "com.soxan.demo.game5";
	private GameServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void detailLoadsThenButtonFollowsDownloadState() throws Exception {
		server = GameTestSupport.startServer();
		final GameDetailActivity a = Robolectric.buildActivity(GameDetailActivity.class,
				new Intent().putExtra("gameCd", "g5")).setup().get();
		GameTestSupport.await(new Callable<Boolean>() {
			public Boolean call() {
				return a.game != null;
			}
		});
		assertEquals("游戏5", a.nameText.getText().toString());
		assertEquals(View.VISIBLE, a.contentLayout.getVisibility());
		assertEquals(2, ((android.widget.LinearLayout) a.screenshotList.getChildAt(0)).getChildCount());
		// No task: install, with the server's bonus.
		assertEquals("安装  +5淘币", a.downloadProgressButton.getText().toString().replace('\u00a0', ' '));

		GameTestSupport.storeTask("g5", PKG);
		DownloadDao dao = new DownloadDao(a);
		String[] expected = { "", "暂停", "安装", "继续", "安装", "安装", "", "安装" };
		for (int state : new int[] { 1, 2, 3, 4, 5, 7 }) {
			dao.updateStatus(PKG, state);
			a.updateDownloadButton("g5", PKG);
			assertEquals("state " + state, expected[state], a.downloadProgressButton.getText().toString());
			assertTrue(a.downloadProgressButton.isEnabled());
		}
		PackageInfo installed = new PackageInfo();
		installed.packageName = PKG;
		shadowOf(a.getPackageManager()).installPackage(installed);
		for (int state : new int[] { 2, 4, 5 }) {
			dao.updateStatus(PKG, state);
			a.updateDownloadButton("g5", PKG);
			assertEquals("state " + state, "打开", a.downloadProgressButton.getText().toString());
		}
	}

	/** A download whose connection closes early stays downloading (1) and is not installed; a tap pauses it, the next resumes it. */
	@Test
	public void cutDownloadIsNotOfferedForInstall() throws Exception {
		server = GameTestSupport.startServer();
		server.cutApksAt(10000);
		final GameDetailActivity a = Robolectric.buildActivity(GameDetailActivity.class,
				new Intent().putExtra("gameCd", "g6")).setup().get();
		GameTestSupport.await(() -> a.game != null);
		a.downloadProgressButton.performClick();
		GameTestSupport.joinDownloads();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("暂停", a.downloadProgressButton.getText().toString());
		assertNull(shadowOf(a.getApplication()).getNextStartedActivity());

		// a tap pauses the cut download, the button says so, and the next tap resumes it
		a.downloadProgressButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("继续", a.downloadProgressButton.getText().toString());
		server.cutApksAt(0);
		a.downloadProgressButton.performClick();
		GameTestSupport.joinDownloads();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("安装", a.downloadProgressButton.getText().toString());
	}
}
