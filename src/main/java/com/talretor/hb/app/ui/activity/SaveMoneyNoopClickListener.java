/*
 * Accepts clicks on save-money views and ignores them, since the switch has only an empty default.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

class SaveMoneyNoopClickListener implements OnClickListener {
	final HBSaveMoneyActivity activity;

	SaveMoneyNoopClickListener(HBSaveMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		default:
			break;
		}
	}
}
