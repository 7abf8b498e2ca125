/*
 * Responds to a letter picked on the index bar by showing the letter in the overlay. It schedules
 * contactUpdater after one second, first removing any pending post, so repeated picks restart the
 * delay.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;

import com.talretor.hb.app.ui.view.OnResultListener;

class FreeFriendToastListener implements OnResultListener {

	final FreeFriendActivity activity;
	
	FreeFriendToastListener(FreeFriendActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(String letter, boolean isClick) {
		activity.clearSearchFocus();
		activity.overlayText.setVisibility(View.VISIBLE);
		activity.overlayText.setText(letter);
		
		activity.handler.removeCallbacks(activity.contactUpdater);
		activity.handler.postDelayed(activity.contactUpdater, 1000L);
		
		// When isClick is false, the list moves to the position findPosition gives for the
		// lowercase letter. A result of -1 leaves the list where it is.
		if (!isClick) {
			int position = activity.friendAdapter.findPosition(letter.toLowerCase());
			if (position != -1)
				activity.friendList.setSelection(position);
		}
	}
}
