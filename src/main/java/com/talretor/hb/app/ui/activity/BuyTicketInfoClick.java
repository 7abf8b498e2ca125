package com.talretor.hb.app.ui.activity;

import android.view.View;

import com.talretor.hb.app.util.ActivityLauncher;

/** "订票说明" opens the booking help. */
class BuyTicketInfoClick implements View.OnClickListener {
	final BuyTicketActivity activity;

	BuyTicketInfoClick(BuyTicketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityLauncher.launch(activity, TipsHelpActivity.class, null);
	}
}
