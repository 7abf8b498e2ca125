/*
 * Runnable that hides the invite screen's floating letter view by setting it GONE, which also
 * removes it from layout.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;

class HideLoadingTask implements Runnable {
	final MaxInviteFriend activity;
	
	HideLoadingTask(MaxInviteFriend activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.floatingLetterView.setVisibility(View.GONE);
	}
}
