/*
 * Writes a callback's message into the given text view, keeping the current text when the message
 * is null or empty. The id, the extras and the activity are not used.
 */
package com.talretor.hb.app.ui.activity;

import android.widget.TextView;

import com.talretor.hb.app.util.ResultCallback;

class FriendInfoTextListener implements ResultCallback {

	final FriendInfoActivity activity;
	final TextView view;
	
	FriendInfoTextListener(FriendInfoActivity activity, TextView view) {
		this.activity = activity;
		this.view = view;
	}
	
	@Override
	public void onResult(int id, String message, String extras) {
		if (message != null && !"".equals(message))
			view.setText(message);
	}

}
