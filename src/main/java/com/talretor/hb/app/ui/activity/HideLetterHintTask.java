/*
 * Hides the side bar letter hint; the side bar listener posts it one second after each letter
 * pick.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;

class HideLetterHintTask implements Runnable {
	final AddressBookApp activity;
	
	HideLetterHintTask(AddressBookApp activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.letterHint.setVisibility(View.GONE);
	}

}
