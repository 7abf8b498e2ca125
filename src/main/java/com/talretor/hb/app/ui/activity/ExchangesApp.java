package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.view.LoadingDialog;
import com.talretor.hb.app.util.CustomToast;

import alvoVan.max.db.model.AppConfig;

/**
 * Submission form whose title comes from the "title" extra.
 */
public class ExchangesApp extends Activity {
	private String title = "";
	Context hostContext;
	EditText contentInput;
	LoadingDialog loadingDialog;

	private void initViews() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			title = (String) bundle.getString("title");
			((TextView)findViewById(R.id.title_bar_title)).setText(title);
		}
		contentInput = (EditText) findViewById(R.id.edt_email_content);
		Button button = (Button) findViewById(R.id.btn_email_submit);
		button.setVisibility(View.VISIBLE);
		button.setText("确定");
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String content = contentInput.getText().toString();
				// Empty input only creates a CustomToast; nothing is sent from this listener.
				if ("".equals(content) || content == null) {
					CustomToast ct = new CustomToast(hostContext, "提交内容不能为空!");
				}
			}
		});
		findViewById(R.id.layout_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * arg1 1 means success: show a toast and close. arg1 2 means a network failure: show a toast
	 * and stay. The loading dialog is dismissed in every case.
	 */
	Handler messageHandler = new Handler() {

		public void handleMessage(Message msg) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			if (msg.arg1 == 1) {
				CustomToast ct = new CustomToast(hostContext, "您的反馈意见已提交，我们会尽快处理");
				finish();
			} else if (msg.arg1 == 2) {
				CustomToast ct = new CustomToast(hostContext, "网络不稳定，请重试.");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hostContext = this;
		setContentView(R.layout.exchange_layout);
		// An empty device or push token counts as not logged in; the screen still opens.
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
