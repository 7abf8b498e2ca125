package com.talretor.hb.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.talretor.hb.app.session.ContactManager;
import com.talretor.hb.app.util.ContactInfo;

/**
 * The direct-dial contact picker: 100 = a number chosen in the number dialog (arg1 its position,
 * obj the contact), which goes back as extra PHONE; 201 / 202 = more contacts loaded.
 */
@SuppressLint("HandlerLeak")
class ContactHandler extends Handler {
	final DirectDialingContactActivity activity;

	ContactHandler(DirectDialingContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			ContactInfo contact = (ContactInfo) msg.obj;
			Intent data = new Intent();
			data.putExtra("PHONE", contact.phones.get(msg.arg1));
			activity.setResult(DirectDialingContactActivity.RESULT_OK, data);
			activity.finish();
			break;
		case 201:
		case 202:
			ContactManager manager = ContactManager.getInstance(activity);
			activity.contacts.clear();
			activity.contacts.addAll(manager.getContacts());
			activity.contactAdapter.setLetterIndex(manager.getLetterIndex());
			activity.contactAdapter.notifyDataSetChanged();
			break;
		}
	}
}
