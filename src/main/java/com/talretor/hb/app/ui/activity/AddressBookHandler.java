/*
 * Receives a picked phone number on the UI thread, stores a one-number copy of the contact in the
 * activity's selection, and refreshes the selection display and the list.
 */
package com.talretor.hb.app.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.talretor.hb.app.util.ContactInfo;

class AddressBookHandler extends Handler {
	final AddressBookApp activity;
	
	AddressBookHandler(AddressBookApp activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		// a phone number of a contact was picked
		case 100: {
			ContactInfo contact = (ContactInfo) msg.obj;
			ContactInfo selectedContact = new ContactInfo();
			selectedContact.name = contact.name;
			// msg.arg1 indexes the contact's phones, so the copy carries only the chosen number.
			selectedContact.phones.add(contact.phones.get(msg.arg1));
			// put replaces any earlier entry with the same sourceType, so each key holds one
			// selection.
			this.activity.selectedContacts.put(contact.sourceType, selectedContact);
			this.activity.refreshSelection();
			this.activity.adapter.notifyDataSetChanged();
		}
			break;
		}
	}

}
