/*
 * Disables the address book's search input whenever that input loses focus; gaining focus changes
 * nothing here.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;

class AddressBookFocusListener implements View.OnFocusChangeListener {
	final AddressBookApp activity;
	
	AddressBookFocusListener(AddressBookApp activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(!hasFocus) {
			this.activity.searchInput.setEnabled(false);
		}
	}

}
