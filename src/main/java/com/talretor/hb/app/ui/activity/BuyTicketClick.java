package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.view.View;

/** The title bar's left area closes the booking screen or its help. */
class BuyTicketClick implements View.OnClickListener {
	final Activity activity;

	BuyTicketClick(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
