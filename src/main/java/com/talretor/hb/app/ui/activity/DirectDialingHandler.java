package com.talretor.hb.app.ui.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.talretor.hb.app.util.NetworkUtil;

/** A network change (from the application's network monitor) refreshes the direct-dial state. */
@SuppressLint("HandlerLeak")
class DirectDialingHandler extends Handler {
	final DirectDialingActivity activity;

	DirectDialingHandler(DirectDialingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.updateNetworkState(NetworkUtil.getNetworkType(activity));
	}
}
