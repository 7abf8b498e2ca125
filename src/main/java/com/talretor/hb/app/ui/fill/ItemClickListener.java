package com.talretor.hb.app.ui.fill;

import android.os.Bundle;
import android.view.View;

import com.talretor.hb.app.util.ActivityLauncher;

import alvoVan.max.request2.model.UserProfile;

/**
 * A tapped offer opens the choice of payment method for it.
 */
class ItemClickListener implements View.OnClickListener {
	final HBFillListApp app;
	final UserProfile item;

	ItemClickListener(HBFillListApp app, UserProfile item) {
		this.app = app;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Bundle extras = new Bundle();
		extras.putBoolean("CHARGE_SELF", app.chargeSelf);
		extras.putSerializable("target", item);
		ActivityLauncher.launch(app, HBFillListApp2.class, extras);
	}
}
