/*
 * Reacts to a letter chosen on the side index bar. It shows the letter in a hint view, restarts
 * the one-second task that hides the hint, and jumps the list to the first contact that matches.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;

import com.talretor.hb.app.ui.view.OnResultListener;

class AddressBookSideBarListener implements OnResultListener {
	final AddressBookApp activity;
	
	AddressBookSideBarListener(AddressBookApp activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String string, final boolean autoScrolling) {
		this.activity.letterHint.setVisibility(View.VISIBLE);
        this.activity.letterHint.setText(string);
        // Removing the pending hide first keeps the hint up until one second after the last pick.
        this.activity.hideHandler.removeCallbacks(this.activity.hideLetterHintTask);
        this.activity.hideHandler.postDelayed(this.activity.hideLetterHintTask, 1000);
        
        int position;
        if(null != this.activity.contacts) {
	        position = this.activity.adapter.findContactIndex(string.toLowerCase());
	        // No jump when nothing matches (-1) or when autoScrolling is true.
	        if(-1 != position && !autoScrolling) {
	        	this.activity.listView.setSelection(position);
	        }
        }
	}

}
