package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.ActivityLauncher;

class UserLoginClickListener implements OnClickListener {
	final UserLoginApp	app;

	UserLoginClickListener(UserLoginApp app) {
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.VERIFY_CODE_BUTTON:
			app.requestVerifyCode();
			break;
		case R.id.LOGIN_BUTTON:
			app.login();
			break;
		case R.id.HANDBB_WEBVIEW:
			ActivityLauncher.launch(app, AnalysisNetworkActivity.class, null);
			break;
		case R.id.HB_INVITE_BACK:
			// Back reports RESULT_CANCELED, which differs from the RESULT_OK set after a
			// successful login. Ids not listed are ignored.
			app.setResult(Activity.RESULT_CANCELED, null);
			app.finish();
			break;
		}
	}
}
