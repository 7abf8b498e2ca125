package com.talretor.hb.app.ui;

import alvoVan.max.project.im.service.remote.ImListener;

/**
 * The contact tab's side of the IM login: once logged in it announces the account online; a failed
 * or closed connection is retried through the tab's login state.
 */
class ImListenerImpl implements ImListener {
	final MaxContactApp activity;

	ImListenerImpl(MaxContactApp activity, byte unused) {
		this.activity = activity;
	}

	@Override
	public void onConnected() {
		MaxContactApp.resetRetryCount(activity);
		MaxContactApp.clearLoginPending(activity);
		activity.presenceSender = activity.app.getPresenceSender();
		activity.sendPresence(1);
	}

	@Override
	public void onConnectionClosed() {
		MaxContactApp.clearLoginPending(activity);
		MaxContactApp.handleLoginState(activity);
	}
}
