package com.talretor.hb.app.ui.activity;

import android.view.View;

/**
 * The title bar's back area closes the subscription screen without an answer.
 */
class SubscriptionBackClickListener implements View.OnClickListener {
	final MaxImSubscription activity;

	SubscriptionBackClickListener(MaxImSubscription activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
