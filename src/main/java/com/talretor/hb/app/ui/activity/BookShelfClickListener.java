package com.talretor.hb.app.ui.activity;

import android.view.View;

/**
 * The title bar's back area closes the shelf.
 */
class BookShelfClickListener implements View.OnClickListener {
	final MyBookShelfActivity activity;

	BookShelfClickListener(MyBookShelfActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
