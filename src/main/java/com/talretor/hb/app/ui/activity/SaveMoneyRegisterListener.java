/*
 * Opens user registration and finishes the save-money screen, so that screen is not left behind
 * the registration screen.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.talretor.hb.app.util.ActivityLauncher;

class SaveMoneyRegisterListener implements OnClickListener {
	final HBSaveMoneyActivity activity;

	SaveMoneyRegisterListener(HBSaveMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ActivityLauncher.launch(activity, UserRegisterApp.class, null);
		activity.finish();
	}

}
