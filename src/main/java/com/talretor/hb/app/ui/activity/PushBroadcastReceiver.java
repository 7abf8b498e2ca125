/*
 * Forwards each received broadcast to the push activity's message handler, wrapping the intent as
 * obj in a Message whose what stays 0.
 */
package com.talretor.hb.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

class PushBroadcastReceiver extends BroadcastReceiver {

	final MaxPushActivity activity;
	
	PushBroadcastReceiver(MaxPushActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Message msg = new Message();
		msg.obj = intent;
		activity.messageHandler.sendMessage(msg);
	}
}
