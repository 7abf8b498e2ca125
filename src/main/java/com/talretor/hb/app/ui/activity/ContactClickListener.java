/*
 * Handles a tap on a contact row. In select mode it toggles the contact in the activity's
 * selection and refuses new picks once three are held. Otherwise it opens ChatActivity with the
 * contact at the captured position and the incoming ChatId, then closes the address book.
 */
package com.talretor.hb.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talretor.hb.app.util.ContactInfo;
import com.talretor.hb.app.util.CustomToast;

import java.io.Serializable;

class ContactClickListener implements View.OnClickListener {
	final int position;
	final ContactAdapter adapter;
	
	ContactClickListener(ContactAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if(this.adapter.activity.selectMode) {
			ContactInfo contact = (ContactInfo)view.getTag();
			if(this.adapter.isContactSelected(contact.sourceType)) {
				// Deselecting removes by sourceType, then refreshes the selection display and
				// every row's check icon.
				this.adapter.activity.selectedContacts.remove(contact.sourceType);
				this.adapter.activity.refreshSelection();
				this.adapter.notifyDataSetChanged();
			} else {
				if(this.adapter.activity.selectedContacts.size() < 3) {
					AddressBookApp.selectContact(this.adapter.activity, (ContactInfo)view.getTag());
				} else {
                    new CustomToast(this.adapter.activity, "最多支持3个联系人通话");
				}
			}
		} else {
			Intent intent = new Intent(this.adapter.activity, ChatActivity.class);
			Bundle bundle = new Bundle(); 
			// Uses the position captured at bind time, whereas select mode reads the contact from
			// the row tag.
			bundle.putSerializable("CONTACT", (Serializable) this.adapter.activity.contacts.get(position));
			bundle.putString("ChatId", this.adapter.activity.getIntent()
					.getStringExtra("ChatId"));
			intent.putExtras(bundle);
			this.adapter.activity.startActivity(intent);
			this.adapter.activity.finish();
		}
	}

}
