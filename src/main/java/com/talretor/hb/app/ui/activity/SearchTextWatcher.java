package com.talretor.hb.app.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the invite list as the search text changes; ItemFilter hands the result back to
 * MaxInviteFriend.updateContactList.
 */
class SearchTextWatcher implements TextWatcher {

	final MaxInviteFriend invite;

	SearchTextWatcher(MaxInviteFriend invite) {
		this.invite = invite;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		invite.contactAdapter.getFilter().filter(s);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
