package com.talretor.hb.app.ui;

import android.view.View;

/**
 * The search box's magnifier hides while the box has the input, and shows again once it is left
 * empty.
 */
class SearchFocusListener implements View.OnFocusChangeListener {
	final MaxContactApp activity;

	SearchFocusListener(MaxContactApp activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.searchImage.setVisibility(View.GONE);
		} else if (activity.searchEdit.getText().length() == 0) {
			activity.searchImage.setVisibility(View.VISIBLE);
		}
	}
}
