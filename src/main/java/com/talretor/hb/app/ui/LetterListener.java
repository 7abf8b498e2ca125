package com.talretor.hb.app.ui;

import android.view.View;
import android.widget.ListView;

import com.talretor.hb.app.ui.adapter.ContactInfoAdapter;
import com.talretor.hb.app.ui.view.OnResultListener;

/**
 * A letter touched on the side bar: shows it in the hint for a second and scrolls the shown list
 * (contacts or friends) to its first entry under that letter.
 */
class LetterListener implements OnResultListener, Runnable {
	final MaxContactApp activity;

	LetterListener(MaxContactApp activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String letter, boolean first) {
		activity.popupHint.setText(letter);
		activity.popupHint.setVisibility(View.VISIBLE);
		activity.uiHandler.removeCallbacks(this);
		activity.uiHandler.postDelayed(this, 1000);
		boolean friends = activity.tabMode == 4098;
		ContactInfoAdapter adapter = friends ? activity.friendsAdapter : activity.contactAdapter;
		ListView list = friends ? activity.friendsListView : activity.contactsListView;
		int position = adapter.findPosition(letter);
		if (position != -1) {
			list.setSelection(position);
		}
	}

	/** Hides the letter hint. */
	@Override
	public void run() {
		activity.popupHint.setVisibility(View.INVISIBLE);
	}
}
