package com.talretor.hb.app.ui;

import android.app.Activity;
import android.view.View;

/**
 * Select mode: leaves the contact list without a choice.
 */
class CancelClickListener implements View.OnClickListener {
	final MaxContactApp activity;

	CancelClickListener(MaxContactApp activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
