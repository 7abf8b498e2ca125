/*
 * Maps login-screen buttons to UserLoginApp actions: request a verification code, log in, open the
 * network analysis screen, or leave with RESULT_CANCELED. Clicks on any other view fall through
 * the switch and do nothing.
 */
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
		case R.id.user_login_app_local_text_view1:
			app.requestVerifyCode();
			break;
		case R.id.user_login_app_0283:
			app.login();
			break;
		case R.id.user_login_app_0285:
			ActivityLauncher.launch(app, AnalysisNetworkActivity.class, null);
			break;
		case R.id.layout_maintitle_btnleft:
			app.setResult(Activity.RESULT_CANCELED, null);
			app.finish();
			break;
		}
	}
}
