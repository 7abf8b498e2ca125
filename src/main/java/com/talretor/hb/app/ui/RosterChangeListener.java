package com.talretor.hb.app.ui;

import com.talretor.hb.app.util.ChatOpener;

import alvoVan.max.project.im.service.ImService;

/**
 * Passes a roster change of the IM service on to the contact tab as its add or delete broadcast,
 * with the user id of the jid.
 */
class RosterChangeListener implements ImService.RosterListener {
	final MaxContactApp activity;

	RosterChangeListener(MaxContactApp activity, byte unused) {
		this.activity = activity;
	}

	@Override
	public void entryChanged(String jid, boolean added) {
		if (added) {
			activity.notifyAddContact(ChatOpener.stripDomain(jid));
		} else {
			activity.notifyDelContact(ChatOpener.stripDomain(jid));
		}
	}
}
