package com.talretor.hb.app.ui.activity;

import android.view.View;

/**
 * Hides the tip of the selected letter.
 */
class FreeFriendHideTipTask implements Runnable {

	final FreeFriendActivity activity;
	
	FreeFriendHideTipTask(FreeFriendActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// Only the visibility changes; the letter text stays until the next selection.
		activity.overlayText.setVisibility(View.GONE);
	}

}
