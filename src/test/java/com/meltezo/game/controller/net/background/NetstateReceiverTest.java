package com.meltezo.game.controller.net.background;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.NetworkInfo;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.meltezo.game.GameTestSupport;
import com.meltezo.game.controller.download.DownloadDao;
import com.meltezo.game.server.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.URL;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class NetstateReceiverTest {

	@Test
	public void connectionBackResumesRunningDownloads() throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		GameServer server = GameTestSupport.startServer();
		String url = server.getBaseUrl() + "/apk/g4.apk";
		// A download is cut by the network (it stays 1); then the connection is back.
		server.stop();
		GameTestSupport.storeTask("g4", "com.soxan.demo.game4", url);
		server.start(new URL(url).getPort());

		// On mobile data alone nothing resumes.
		new NetstateReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Thread.sleep(300);
		assertEquals(Integer.valueOf(1), new DownloadDao(app).queryTask("g4").getState());

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		new NetstateReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		GameTestSupport.await(new Callable<Boolean>() {
			public Boolean call() {
				return new DownloadDao(app).queryTask("g4").getState().intValue() == 2;
			}
		});
		server.stop();
	}
}
