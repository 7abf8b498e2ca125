/*
 * Action callback that calls UserRegisterApp.readSmsCode only while no SMS has been received.
 */
package com.talretor.hb.app.ui.activity;

import com.talretor.hb.app.ui.view.ActionCallback;

class UserRegisterCallback implements ActionCallback {
	final UserRegisterApp	app;

	UserRegisterCallback(UserRegisterApp app) {
		this.app = app;
	}

	@Override
	public void onAction() {
		if (!app.smsReceived) {
			app.readSmsCode();
		}
	}
}
