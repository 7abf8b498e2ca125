package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.talretor.hb.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import standin.StandInServer;

/** The in-app browsers: a web app's page loads once checked, tel: links go to the system, an APK link is downloaded. */
@RunWith(RobolectricTestRunner.class)
public class HBMyInnerWebViewTest {
	private StandInServer server;
	private String page;

	@Before
	public void setUp() throws Exception {
		server = StandInServer.start(0, 0);
		page = "http://127.0.0.1:" + server.getHttpPort() + "/web?name=web";
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static void waitForLoad(ShadowWebView web) throws InterruptedException {
		for (int i = 0; i < 200 && web.getLastLoadedUrl() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void webAppPageLoadsAndLinksLeaveIt() throws InterruptedException {
		// the extras a discover tile gives
		Intent start = new Intent().putExtra("title", "话费充值").putExtra("url", page);
		HBMyInnerWebView browser = Robolectric.buildActivity(HBMyInnerWebView.class, start).setup().get();
		assertEquals("话费充值", ((TextView) browser.findViewById(R.id.title)).getText().toString());
		ShadowWebView web = shadowOf(browser.webView);
		waitForLoad(web);
		assertEquals(page, web.getLastLoadedUrl());

		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(browser.webView, "tel:10086"));
		Intent dial = shadowOf(browser).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, dial.getAction());
		assertEquals("tel:10086", dial.getDataString());

		String apk = "http://127.0.0.1:" + server.getHttpPort() + "/files/app.apk";
		web.getDownloadListener().onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 0);
		DownloadManager dm = (DownloadManager) browser.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(dm).getRequestCount());
	}

	@Test
	public void lotteryLoadsAReachablePage() throws InterruptedException {
		Intent start = new Intent().putExtra("title", "彩票").putExtra("url", page);
		HBLotteryWebView browser = Robolectric.buildActivity(HBLotteryWebView.class, start).setup().get();
		ShadowWebView web = shadowOf(browser.webView);
		waitForLoad(web);
		assertEquals(page, web.getLastLoadedUrl());
	}
}
