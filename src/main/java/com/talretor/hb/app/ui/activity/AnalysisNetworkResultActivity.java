package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretor.hb.app.R;

/** The findings of the network analysis, one line per extra that AnalysisNetworkHandler hands on. */
public class AnalysisNetworkResultActivity extends Activity {
	static final String[] KEYS = { "_ipaddress", "_simtype", "_nettype", "_netstate", "_serveraddress",
			"_dnsaddress", "_serverdomain", "_connserver", "_openwangye", "_conncallserver" };
	static final String[] LABELS = { "本机IP", "SIM卡", "网络类型", "网络状态", "服务器地址", "DNS", "服务器域名",
			"连接登录服务器", "打开网页", "连接通话服务器" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.analysis_network_result);
		findViewById(R.id.analysis_back).setOnClickListener(new FinishResultClickListener(this));
		LinearLayout list = (LinearLayout) findViewById(R.id.analysis_result_list);
		Bundle b = getIntent().getExtras();
		for (int i = 0; i < KEYS.length; i++) {
			String value = b == null ? null : b.getString(KEYS[i]);
			TextView line = new TextView(this);
			line.setText(LABELS[i] + "：" + (value == null ? "--" : value));
			list.addView(line);
		}
	}
}
