/*
 * Handles the confirm button of the address book in select mode. With at least one contact picked,
 * it starts a group chat with the picked contacts, clears the selection and closes the activity.
 * With none picked, it shows a toast and stays open.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.CallManager;
import com.talretor.hb.app.util.CustomToast;

class AddressBookClickListener implements View.OnClickListener {
	final AddressBookApp activity;
	
	AddressBookClickListener(AddressBookApp activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.select_ok_button:
			if(this.activity.selectedContacts.size() > 0) {
				CallManager.groupChat(this.activity, AddressBookApp.toContactList(this.activity, activity.selectedContacts));
				this.activity.selectedContacts.clear();
				this.activity.finish();
			} else {
				new CustomToast(this.activity, "至少选择一位联系人");
			}
			break;
		}
	}

}
