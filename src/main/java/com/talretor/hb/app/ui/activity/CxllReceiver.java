package com.talretor.hb.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A carrier reply read from the SMS inbox ("CXLL_GET_SMS_ACTION", extra "body") is saved and
 * shown; "CXLL_GET_PHONE" (extra "phone") sets the carrier number the queries go to.
 */
class CxllReceiver extends BroadcastReceiver {
	final HBCxllActivity activity;

	CxllReceiver(HBCxllActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("CXLL_GET_SMS_ACTION".equals(intent.getAction())) {
			HBCxllActivity.addReply(activity, intent.getStringExtra("body"));
		} else if ("CXLL_GET_PHONE".equals(intent.getAction())) {
			activity.subscriberNumber = intent.getStringExtra("phone");
		}
	}
}
