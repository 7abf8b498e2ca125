/*
 * Treats a click on its view as the back key, so the activity's own back handling applies.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;

class FreeFriendBackListener implements View.OnClickListener {

	final FreeFriendActivity activity;
	
	FreeFriendBackListener(FreeFriendActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
