package com.talretor.hb.app.ui.activity;

import com.talretor.hb.app.session.ContactManager;

class LoginSyncThread extends Thread {
	final UserLoginApp	app;

	LoginSyncThread(UserLoginApp app) {
		this.app = app;
	}

	@Override
	public void run() {
		super.run();
		// Contact sync runs off the UI thread.
		ContactManager.getInstance(app).startSyncThread();
	}
}
