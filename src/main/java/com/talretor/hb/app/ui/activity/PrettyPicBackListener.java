package com.talretor.hb.app.ui.activity;

import android.view.View;

/**
 * The title bar's back area closes the picture screen.
 */
class PrettyPicBackListener implements View.OnClickListener {
	final HBPrettyPic activity;

	PrettyPicBackListener(HBPrettyPic activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
