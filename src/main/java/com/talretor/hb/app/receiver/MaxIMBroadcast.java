package com.talretor.hb.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * On "android.intent.action.IM_LOGIN" asks its handler to log in to the IM service (message 10019).
 */
public class MaxIMBroadcast extends BroadcastReceiver {
	private final Handler handler;

	public MaxIMBroadcast(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("android.intent.action.IM_LOGIN".equals(intent.getAction())) {
			handler.sendEmptyMessage(10019);
		}
	}
}
