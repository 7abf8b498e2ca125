/*
 * Opens HBUseApp over the save-money screen, which stays open underneath.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.talretor.hb.app.util.ActivityLauncher;

class SaveMoneyUseListener implements OnClickListener {
	final HBSaveMoneyActivity activity;

	SaveMoneyUseListener(HBSaveMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ActivityLauncher.launch(activity, HBUseApp.class,null);
	}

}
