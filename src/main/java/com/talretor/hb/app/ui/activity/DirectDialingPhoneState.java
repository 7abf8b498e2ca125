package com.talretor.hb.app.ui.activity;

import android.telephony.PhoneStateListener;

import com.talretor.hb.app.util.NetworkUtil;

/** A change of the mobile data connection refreshes the direct-dial state. */
class DirectDialingPhoneState extends PhoneStateListener {
	final DirectDialingActivity activity;

	DirectDialingPhoneState(DirectDialingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDataConnectionStateChanged(int state) {
		activity.updateNetworkState(NetworkUtil.getNetworkType(activity));
	}
}
