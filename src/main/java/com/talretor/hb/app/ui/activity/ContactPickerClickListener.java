/*
 * Opens the address book screen in single-select mode, handing it the current chat id, a title and
 * the full contact list from ContactManager.
 */
package com.talretor.hb.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talretor.hb.app.session.ContactManager;

class ContactPickerClickListener implements View.OnClickListener {
	final ChatActivity chatActivity;

	ContactPickerClickListener(ChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	@Override
	public void onClick(View v) {
		chatActivity.showTextInput();
		Intent it = new Intent(chatActivity, AddressBookApp.class);
		Bundle bu = new Bundle();
		bu.putBoolean("ISMULT", false);
		bu.putString("ChatId", chatActivity.chatId);
		bu.putString("TITLE", "选择联系人");
		ContactManager cm = ContactManager
				.getInstance(chatActivity);
		// The contact list travels in the bundle as a Serializable, so its type must be
		// serializable.
		bu.putSerializable("DATA", cm.getContacts());
		it.putExtras(bu);
		chatActivity.startActivity(it);
	}
}
