package com.talretor.hb.app.ui;

import android.os.Handler;
import android.os.Message;

import com.talretor.hb.app.session.ContactManager;

/**
 * Progress of the device contacts' load (201 a batch, 202 all read, 205 sorted): the contact tab
 * lists what the manager holds so far.
 */
class ContactHandler extends Handler {
	final MaxContactApp activity;

	ContactHandler(MaxContactApp activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 201:
			case 202:
			case 205:
				activity.contactList.clear();
				activity.contactList.addAll(ContactManager.getInstance(activity).getContacts());
				activity.contactAdapter.setItems(activity.contactList);
				activity.contactAdapter.notifyDataSetChanged();
				if (activity.contactList.size() > 0) {
					activity.showContactList();
				}
				break;
			default:
				break;
		}
	}
}
