package com.meltezo.game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.meltezo.game.base.SoxanConfig;
import com.meltezo.game.controller.download.DownloadButtonController;
import com.meltezo.game.server.GameServer;

import java.util.concurrent.Callable;

/**
 * Starts the stand-in game server on a free port, points the module at it, and waits for
 * background work while running the main looper.
 */
public class GameTestSupport {

	public static GameServer startServer() throws Exception {
		GameServer server = new GameServer(40);
		server.start(0);
		SoxanConfig.init(RuntimeEnvironment.getApplication());
		SoxanConfig.setServerUrl(server.getBaseUrl());
		return server;
	}

	/**
	 * Stores a task the way a download click does, with an address where nothing answers, and
	 * waits until its download, cut by the network, has ended (the task stays 1).
	 */
	public static void storeTask(String gameCd, String packageName) throws Exception {
		storeTask(gameCd, packageName, "http://127.0.0.1:1/apk/" + gameCd + ".apk");
	}

	public static void storeTask(String gameCd, String packageName, String url) throws Exception {
		new DownloadButtonController(RuntimeEnvironment.getApplication()).startDownload(null, gameCd, packageName,
				"游戏", url, "");
		joinDownloads();
	}

	/** Waits until the downloads running have ended. */
	public static void joinDownloads() throws Exception {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if ("soxan-download".equals(t.getName())) {
				t.join();
			}
		}
	}

	public static void await(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!done.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
