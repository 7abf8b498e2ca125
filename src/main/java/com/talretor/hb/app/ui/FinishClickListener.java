/*
 * Closes the given ExceptionActivity by calling its finish method on any click.
 */
package com.talretor.hb.app.ui;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final ExceptionActivity activity;

	FinishClickListener(ExceptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
