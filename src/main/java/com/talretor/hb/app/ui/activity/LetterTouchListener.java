package com.talretor.hb.app.ui.activity;

import android.view.View;

/** Hides the letter hint of the direct-dial contact picker again. */
class LetterTouchListener implements Runnable {
	final DirectDialingContactActivity activity;

	LetterTouchListener(DirectDialingContactActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.hintView.setVisibility(View.INVISIBLE);
	}
}
