package com.talretor.hb.app.ui.activity;

import android.view.View;

import com.talretor.hb.app.ui.view.OnResultListener;

/** A letter touched on the side bar: the list jumps to it and the letter shows for a moment. */
class LetterListener implements OnResultListener {
	final DirectDialingContactActivity activity;

	LetterListener(DirectDialingContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String letter, boolean first) {
		int position = activity.contactAdapter.findPosition(letter);
		if (position >= 0) {
			activity.contactList.setSelection(position);
		}
		activity.hintView.setText(letter);
		activity.hintView.setVisibility(View.VISIBLE);
		activity.contactList.removeCallbacks(activity.letterTouchListener);
		activity.contactList.postDelayed(activity.letterTouchListener, 1000);
	}
}
