package com.talretor.hb.app.ui.activity;

import alvoVan.max.project.im.MaxApplication;

class LoginSyncThread extends Thread {
	final UserLoginApp	app;

	LoginSyncThread(UserLoginApp app) {
		this.app = app;
	}

	@Override
	public void run() {
		super.run();
		// Contact sync runs off the UI thread. app is not used here.
		MaxApplication.getInstance().syncContacts();
	}
}
