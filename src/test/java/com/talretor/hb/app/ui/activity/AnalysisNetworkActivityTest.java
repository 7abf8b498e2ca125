package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretor.hb.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Network analysis: a tap runs the checks to 100 and the result screen lists what they found. */
@RunWith(RobolectricTestRunner.class)
public class AnalysisNetworkActivityTest {
	private PersonalTestServer server;

	@Before
	public void setUp() throws Exception {
		server = new PersonalTestServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void analysisEndsOnTheResultScreen() throws Exception {
		// on WiFi, so that the checks run to the servers
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(new DhcpInfo());
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ShadowConnectivityManager cm = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
		cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		cm.setActiveNetworkInfo(wifi);
		AnalysisNetworkActivity analysis = Robolectric.buildActivity(AnalysisNetworkActivity.class).setup().get();
		analysis.findViewById(R.id.analysis_start).performClick();
		Intent result = null;
		for (int i = 0; i < 600 && result == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			result = shadowOf(analysis).getNextStartedActivity();
		}
		assertNotNull(result);
		assertEquals("100", ((TextView) analysis.findViewById(R.id.analysis_progress)).getText().toString());
		assertNotNull(result.getStringExtra("_ipaddress"));

		AnalysisNetworkResultActivity screen = Robolectric.buildActivity(AnalysisNetworkResultActivity.class, result)
				.setup().get();
		LinearLayout list = (LinearLayout) screen.findViewById(R.id.analysis_result_list);
		assertEquals("本机IP：" + result.getStringExtra("_ipaddress"), ((TextView) list.getChildAt(0)).getText().toString());
		assertEquals("服务器域名：*****host", ((TextView) list.getChildAt(6)).getText().toString());
		assertEquals("连接通话服务器：正常", ((TextView) list.getChildAt(9)).getText().toString());
	}
}
