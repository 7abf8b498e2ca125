/*
 * Finishes the background-update screen when clicked.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

class UpdateBgCloseListener implements OnClickListener {

	final HBUpdateBg activity;

	UpdateBgCloseListener(HBUpdateBg activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
