package com.talretor.hb.app.ui;

import alvoVan.max.project.im.service.ImService;

/**
 * Redraws the friends list when a friend's presence changes.
 */
class ContactListener implements ImService.PresenceListener {
	final MaxContactApp activity;

	ContactListener(MaxContactApp activity, byte unused) {
		this.activity = activity;
	}

	@Override
	public void presenceChanged(String jid, String type) {
		activity.friendsAdapter.notifyDataSetChanged();
	}
}
