package com.talretor.hb.app.ui.activity;

import android.view.View;

import com.talretor.hb.app.ui.view.LetterSelectListener;

class AddressBookSideBarListener implements LetterSelectListener {
	final AddressBookApp activity;
	
	AddressBookSideBarListener(AddressBookApp activity) {
		this.activity = activity;
	}

	@Override
	public void showLetterHint(String string, final boolean autoScrolling) {
		this.activity.letterHint.setVisibility(View.VISIBLE);
        this.activity.letterHint.setText(string);
        this.activity.hideHandler.removeCallbacks(this.activity.hideLetterHintTask);
        this.activity.hideHandler.postDelayed(this.activity.hideLetterHintTask, 1000);
        
        int position;
        if(null != this.activity.contacts) {
	        position = this.activity.adapter.findContactIndex(string.toLowerCase());
	        if(-1 != position && !autoScrolling) {
	        	this.activity.listView.setSelection(position);
	        }
        }
	}

}
