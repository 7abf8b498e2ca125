/*
 * Runs a change-password form: the account field is prefilled with the stored device token, and
 * the user enters old and new passwords. A "确定" button in the title bar sends clicks to
 * AccUpdatePwdClickListener. Results come back through AccUpdatePwdHandler, and the back area
 * closes the screen through AccUpdatePwdCloseListener.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.view.LoadingDialog;
import com.talretor.hb.app.util.KeyListenerHelper;
import com.umeng.a.b_2;

import alvoVan.max.db.model.AppConfig;

public class HBAccUpdatePwdApp extends Activity {

	/**
	 * Points to this activity; set in onCreate and passed to the key-listener helper.
	 */
	HBAccUpdatePwdApp activity;

	LoadingDialog loadingDialog;

	private LinearLayout backLayout;

	EditText oldPassword, newPassword;

	/**
	 * 确认的事件监听
	 */
	private View.OnClickListener confirmListener = new AccUpdatePwdClickListener(this);

	Handler handler = new AccUpdatePwdHandler(this);

	/**
	 * 关闭
	 */
	private View.OnClickListener backListener = new AccUpdatePwdCloseListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_acc_password_update);
		activity = this;

		((EditText) findViewById(R.id.account)).setText(AppConfig.getDeviceToken());
		oldPassword = (EditText) findViewById(R.id.oldPassword);
		newPassword = (EditText) findViewById(R.id.newPassword);
		backLayout = (LinearLayout) findViewById(R.id.back);
		Button btn = ((Button) findViewById(R.id.btn_right));
		btn.setText("确定");
		btn.setOnClickListener(confirmListener);
		btn.setVisibility(View.VISIBLE);

		((TextView) findViewById(R.id.title)).setText("修改密码");
		KeyListenerHelper helper = new KeyListenerHelper(activity);
		// Only the new password field gets the helper's key listener.
		newPassword.setOnKeyListener(helper.keyListener);
		backLayout.setOnClickListener(backListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// Key code 4 is the Back key; a non-repeated press finishes the screen.
		if ((keyCode == 4) && (keyEvent.getRepeatCount() == 0)) {
			finish();
			return true;
		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		b_2.a(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		b_2.b(this);
	}
}
