/*
 * Finishes the save-money screen when its close view is clicked.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

class SaveMoneyCloseListener implements OnClickListener {
	final HBSaveMoneyActivity activity;

	SaveMoneyCloseListener(HBSaveMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
