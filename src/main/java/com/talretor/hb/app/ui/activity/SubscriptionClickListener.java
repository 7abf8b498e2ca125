package com.talretor.hb.app.ui.activity;

import android.view.View;

import com.talretor.hb.app.R;

/**
 * Answers the subscription request: accept sends "subscribed" (the peer joins the roster), refuse
 * "unsubscribed"; either way the screen closes.
 */
class SubscriptionClickListener implements View.OnClickListener {
	final MaxImSubscription activity;

	SubscriptionClickListener(MaxImSubscription activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String type = v.getId() == R.id.SubscriptionAccept ? "subscribed" : "unsubscribed";
		activity.sendPresence(new org.b.a.c.k(type, activity.contactJid));
		activity.finish();
	}
}
