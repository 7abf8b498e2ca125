/*
 * Click handler that closes the push-message activity for whichever view it is attached to.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;

class CloseActivityClickListener implements View.OnClickListener {
	final MaxPushActivity activity;
	
	CloseActivityClickListener(MaxPushActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.finish();
	}
}
