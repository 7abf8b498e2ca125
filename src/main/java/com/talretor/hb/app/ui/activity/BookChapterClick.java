package com.talretor.hb.app.ui.activity;

import android.view.View;

import com.talretor.hb.app.R;

/**
 * The title bar's back area closes the chapter list.
 */
class BookChapterClick implements View.OnClickListener {
	final BookChapterActivity activity;

	BookChapterClick(BookChapterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.title_bar_left_layout) {
			activity.finish();
		}
	}
}
