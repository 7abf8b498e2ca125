package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.talretor.hb.app.R;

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
			// by name: the network analysis screen is not in the build yet
			app.startActivity(new Intent().setClassName(app, "com.talretor.hb.app.ui.activity.AnalysisNetworkActivity"));
			break;
		case R.id.layout_maintitle_btnleft:
			// Back reports RESULT_CANCELED, which differs from the RESULT_OK set after a
			// successful login. Ids not listed are ignored.
			app.setResult(Activity.RESULT_CANCELED, null);
			app.finish();
			break;
		}
	}
}
