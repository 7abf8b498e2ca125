package com.talretor.hb.app.ui.fill;

import android.view.View;

import com.talretor.hb.app.ui.activity.HBQueryBalance;
import com.talretor.hb.app.util.ActivityLauncher;

/**
 * Title bar of the offer list: the back area closes it, "余额" opens the balance.
 */
class BalanceClickListener implements View.OnClickListener {
	final HBFillListApp app;

	BalanceClickListener(HBFillListApp app) {
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == 2131493187) {
			ActivityLauncher.launch(app, HBQueryBalance.class, null);
		} else {
			app.finish();
		}
	}
}
