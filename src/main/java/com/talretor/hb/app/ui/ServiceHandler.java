package com.talretor.hb.app.ui;

import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

/**
 * Network changes (arg1 the connection type; 2 none): once connected again the contact tab logs
 * in to the IM service; type 1 only when the mobile network is connected.
 */
class ServiceHandler extends Handler {
	final MaxContactApp activity;

	ServiceHandler(MaxContactApp activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.arg1) {
			case 2:
				break;
			case 1:
				NetworkInfo info = MaxContactApp.getMobileNetworkInfo(activity);
				if (info != null && info.isConnected()) {
					MaxContactApp.handleLoginState(activity);
				}
				break;
			default:
				MaxContactApp.handleLoginState(activity);
				break;
		}
	}
}
