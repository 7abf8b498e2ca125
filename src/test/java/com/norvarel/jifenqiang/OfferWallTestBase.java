package com.norvarel.jifenqiang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import offerwall.AdWallServer;

/** Starts the ad server stand-in on a free port and points the module's settings at it. */
public abstract class OfferWallTestBase {
	protected AdWallServer server;
	protected Application app;

	@Before
	public void startServer() throws Exception {
		server = new AdWallServer(0);
		app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("mMessage", 0).edit().putString("server", server.address()).putString("acc", "user1").commit();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds (the module's tasks run on their own threads). */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("timed out");
	}
}
