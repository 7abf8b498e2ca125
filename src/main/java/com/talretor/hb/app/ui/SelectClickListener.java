package com.talretor.hb.app.ui;

import android.app.Activity;
import android.view.View;

/**
 * Select mode: done, the contact list closes.
 */
class SelectClickListener implements View.OnClickListener {
	final MaxContactApp activity;

	SelectClickListener(MaxContactApp activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
