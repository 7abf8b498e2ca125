/*
 * Routes clicks on the balance screen: close finishes it, point detail opens HBUseApp, and save
 * sends the user to registration or to the self-charge list, depending on whether a device token
 * is stored.
 */
package com.talretor.hb.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.fill.HBFillListApp;
import com.talretor.hb.app.util.ActivityLauncher;
import alvoVan.max.db.model.AppConfig;

class BalanceClickListener implements OnClickListener {
	final HBQueryBalance activity;

	BalanceClickListener(HBQueryBalance activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.close_btn:
			activity.finish();
			break;
		case R.id.point_detail:
			ActivityLauncher.launch(activity, HBUseApp.class,
					null);
			break;
		case R.id.save_btn:
			String uid = AppConfig.getDeviceToken();
			// A null or empty token sends the user to UserRegisterApp instead of the charge list.
			if (uid == null || "".equals(uid)) {
				ActivityLauncher.launch(activity, UserRegisterApp.class,
						null);
			} else {
				Bundle bb = new Bundle();
				// The charge list is opened with CHARGE_SELF set to true.
				bb.putBoolean("CHARGE_SELF", true);
				ActivityLauncher.launch(activity, HBFillListApp.class, bb);
			}
			break;
		}
	}

}
