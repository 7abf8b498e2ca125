package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.session.ServerConfig;
import com.talretor.hb.app.util.ChatOpener;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;

/**
 * 网络诊断: a tap starts NetworkAnalyzer, which fills the fields below step by step while the progress runs to
 * 100; AnalysisNetworkHandler then opens AnalysisNetworkResultActivity with them.
 */
public class AnalysisNetworkActivity extends Activity {
	static int simOperatorType = 3;
	static Uri apnUri = ChatOpener.PREFERAPN_URI;

	volatile boolean running;
	boolean started;
	Handler handler = new AnalysisNetworkHandler(this);
	NetworkAnalyzer analyzer;
	volatile int startProgress, endProgress;

	InetAddress localInetAddress, serverInetAddress;
	ConnectivityManager connectivityManager;
	NetworkInfo activeNetworkInfo;
	DhcpInfo dhcpInfo;
	String serverHost, serverPort;
	String ipAddress, simType, netType, netState, serverAddress, dnsAddress, serverDomain, connServer, openWebPage,
			connCallServer;

	TextView progressText;
	ImageView analyzeButton;
	Animation analyzeAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.analysis_network);
		progressText = (TextView) findViewById(R.id.analysis_progress);
		analyzeButton = (ImageView) findViewById(R.id.analysis_start);
		analyzeButton.setOnClickListener(new StartTestClickListener(this));
		findViewById(R.id.analysis_back).setOnClickListener(new FinishClickListener(this));
		analyzeAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		analyzeAnimation.setDuration(1000);
		analyzeAnimation.setRepeatCount(Animation.INFINITE);
		Uri server = Uri.parse(ServerConfig.getLoginUrl());
		serverHost = server.getHost();
		serverPort = server.getPort() == -1 ? "" : ":" + server.getPort();
		WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		dhcpInfo = wifi.getDhcpInfo();
	}

	/** GETs url: "正常" for an HTTP 200 answer, else what went wrong. */
	String requestUrl(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			int code = conn.getResponseCode();
			conn.disconnect();
			return code == 200 ? "正常" : "异常(" + code + ")";
		} catch (Exception e) {
			return "连接失败";
		}
	}

	@Override
	protected void onDestroy() {
		running = false;
		super.onDestroy();
	}
}
