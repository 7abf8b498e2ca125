package com.talretor.hb.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the VoIP service's call events (broadcast com.max.pjsvc.indication, extras call_id and
 * state) and hands each on to the added handlers as message CALL_STATE, arg1 = call id,
 * arg2 = pjsip call state.
 */
public class HBEventReceiver extends BroadcastReceiver {
	public static final int CALL_STATE = 4355;
	private final List<Handler> handlers = new ArrayList<Handler>();

	public void addHandler(Handler handler) {
		if (!handlers.contains(handler)) {
			handlers.add(handler);
		}
	}

	public void removeHandler(Handler handler) {
		handlers.remove(handler);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		for (Handler handler : new ArrayList<Handler>(handlers)) {
			Message msg = handler.obtainMessage(CALL_STATE, intent.getIntExtra("call_id", -1),
					intent.getIntExtra("state", -1));
			handler.sendMessage(msg);
		}
	}
}
