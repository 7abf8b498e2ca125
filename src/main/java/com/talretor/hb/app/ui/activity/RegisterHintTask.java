/*
 * Timer task that, only while UserRegisterApp's window has focus, posts message 35 with a
 * phone-number hint to the activity's handler. The UI update is then done on that handler's
 * thread.
 */
package com.talretor.hb.app.ui.activity;

import android.os.Message;

import java.util.TimerTask;

class RegisterHintTask extends TimerTask {
	final UserRegisterApp	app;

	RegisterHintTask(UserRegisterApp app) {
		this.app = app;
	}

	@Override
	public void run() {
		if (app.hasWindowFocus()) {
			Message msg = new Message();
			msg.what = 35;
			msg.obj = "输入手机号码，即可免费注册。";
			app.handler.sendMessage(msg);
		}
	}
}
