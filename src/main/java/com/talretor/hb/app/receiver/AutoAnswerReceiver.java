package com.talretor.hb.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

/**
 * Answers the server's call-back ring by itself: while a call-back is pending (set by CallManager,
 * cleared by resetTask after 45 s) and auto-answer is on (cleared after 15 s), an incoming ring is
 * picked up with the headset key.
 */
public class AutoAnswerReceiver extends BroadcastReceiver {
	public static boolean autoAnswerEnabled;
	public static boolean callbackPending;

	public final Runnable resetTask = new Runnable() {
		@Override
		public void run() {
			callbackPending = false;
		}
	};

	@Override
	public void onReceive(Context context, Intent intent) {
		String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
		if (!TelephonyManager.EXTRA_STATE_RINGING.equals(state) || !callbackPending || !autoAnswerEnabled) {
			return;
		}
		callbackPending = false;
		Intent down = new Intent(Intent.ACTION_MEDIA_BUTTON);
		down.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
		context.sendOrderedBroadcast(down, "android.permission.CALL_PRIVILEGED");
		Intent up = new Intent(Intent.ACTION_MEDIA_BUTTON);
		up.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
		context.sendOrderedBroadcast(up, "android.permission.CALL_PRIVILEGED");
	}
}
