/*
 * Builds the screen for redeeming a code. The confirm button passes the input to
 * ExchangeClickListener, the back area uses ExchangeCloseListener, and the request's answer
 * arrives through messageHandler. A missing device or push token only shows a notice, and the
 * screen is still built.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.view.LoadingDialog;
import com.talretor.hb.app.util.CustomToast;

import alvoVan.max.db.model.AppConfig;

/**
 * Redeems a code (兑换); the title comes from the "title" extra.
 */
public class ExchangesApp extends Activity {
	private String title = "";
	Context hostContext;
	EditText contentInput;
	LoadingDialog loadingDialog;

	private void initViews() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// A bundle without "title" sets a null title.
			title = bundle.getString("title");
			((TextView)findViewById(R.id.title_bar_title)).setText(title);
		}
		contentInput = (EditText) findViewById(R.id.edt_email_content);
		Button button = (Button) findViewById(R.id.btn_email_submit);
		// The shared submit button is made visible and relabelled for this screen.
		button.setVisibility(View.VISIBLE);
		button.setText("确定");
		button.setOnClickListener(new ExchangeClickListener(this));
		findViewById(R.id.layout_back).setOnClickListener(new ExchangeCloseListener(this));
	}

	/** The answer of the redeem request (5248). */
	Handler messageHandler = new ExchangeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hostContext = this;
		setContentView(R.layout.exchange_layout);
		// If either token is empty, a CustomToast is made with a not-logged-in message, and
		// initViews still runs.
		if("".equals(AppConfig.getDeviceToken()) == true || "".equals(AppConfig.getPushToken()) == true){
			CustomToast ct = new CustomToast(hostContext, "您还没登录！");
		}
		initViews();
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.a.b_2.a(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.a.b_2.b(this);
	}
}
