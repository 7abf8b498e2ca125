/*
 * Finishes the tips screen when its close view is clicked.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ShowTipsCloseListener implements OnClickListener {
	final HBShowTipsApp activity;

	ShowTipsCloseListener(HBShowTipsApp activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
