package com.talretor.hb.app.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Closes the news detail screen on any click.
 */
class NewsDetailCloseListener implements OnClickListener {
	final HBNewsDetailActivity activity;

	NewsDetailCloseListener(HBNewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
