/*
 * Handles clicks on the newest discount screen. The left title button closes the screen. The fill
 * button opens registration when no device token is stored, and otherwise opens the top-up list
 * for the user's own number.
 */
package com.talretor.hb.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.fill.HBFillListApp;
import com.talretor.hb.app.util.ActivityLauncher;
import alvoVan.max.db.model.AppConfig;

/**
 * @category 事件
 */
class NewestDiscountClickListener implements View.OnClickListener {
	final NewestDiscountApp activity;
	
	NewestDiscountClickListener(NewestDiscountApp activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_maintitle_btnleft:
			activity.finish();
			break;
		case R.id.fillBtn:

			// A null or empty device token sends the user to registration.
			if (AppConfig.getDeviceToken() == null
					|| "".equals(AppConfig.getDeviceToken())) {
				ActivityLauncher.launch(activity,
						UserRegisterApp.class, null);
			} else {
				Bundle bundle = new Bundle();
				// CHARGE_SELF set to true is passed to the top-up list screen.
				bundle.putBoolean("CHARGE_SELF", true);
				ActivityLauncher.launch(activity, HBFillListApp.class,
						bundle);
			}
			break;
		default:
			break;
		}
	}
}
