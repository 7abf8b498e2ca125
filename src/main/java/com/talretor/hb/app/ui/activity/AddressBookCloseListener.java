/*
 * Click listener that calls finish on the AddressBookApp it was built with, whatever view was
 * clicked.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

class AddressBookCloseListener implements OnClickListener {
	final AddressBookApp	app;

	AddressBookCloseListener(AddressBookApp app) {
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		app.finish();
	}
}
