/*
 * Handles the reservation result screen. The back button closes the screen. The reserve button
 * closes it too, first opening the top-up list for the user's own number when isFax is false.
 */
package com.talretor.hb.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.fill.HBFillListApp;
import com.talretor.hb.app.util.ActivityLauncher;

class ResultClickListener implements View.OnClickListener {
	final OperationReserveResultActivity activity;
	
	ResultClickListener(OperationReserveResultActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_maintitle_btnleft:
			activity.finish();
			break;
		case R.id.btn_order_reserve:
			// Only a false isFax leads to the top-up list; the screen finishes in both cases.
			if (!activity.isFax) {
				Bundle bundle = new Bundle();
				bundle.putBoolean("CHARGE_SELF", true);
				ActivityLauncher.launch(activity, HBFillListApp.class, bundle);
			}

			activity.finish();
			break;
		default:
			break;
		}
	}
}
