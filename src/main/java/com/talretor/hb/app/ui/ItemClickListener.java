package com.talretor.hb.app.ui;

import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.activity.SearchFriendsActivity;

/**
 * The contact tab's buttons: add a device contact, add a friend (also the no-friends view), and the
 * search bar, which takes the input.
 */
class ItemClickListener implements View.OnClickListener {
	final MaxContactApp activity;

	ItemClickListener(MaxContactApp activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.add_contact) {
			activity.startActivity(new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI));
		} else if (id == R.id.add_friend || id == R.id.no_friends) {
			activity.startActivity(new Intent(activity, SearchFriendsActivity.class));
		} else if (id == R.id.search_layout) {
			activity.searchEdit.requestFocus();
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.showSoftInput(activity.searchEdit, 0);
		}
	}
}
