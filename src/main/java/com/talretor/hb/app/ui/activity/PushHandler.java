/*
 * On any message, reloads the push list adapter from the application's stored push messages and
 * redraws it; nothing happens while the adapter is null.
 */
package com.talretor.hb.app.ui.activity;

import android.os.Handler;
import android.os.Message;

class PushHandler extends Handler{
	final MaxPushActivity activity;
	
	PushHandler(MaxPushActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if(activity.messageAdapter != null) {
			activity.messageAdapter.setItems(activity.app.getPushMessages());
			activity.messageAdapter.notifyDataSetChanged();
		}
	}
}
