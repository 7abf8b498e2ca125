package com.talretor.hb.app.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.talretor.hb.app.util.CallManager;

/**
 * Repeat dialling of a booking line (SpringTransportApp): dials phone_number, and each time the
 * phone is idle again after a call, dials it again 3 s later, until the broadcast
 * hb.action.stoprecall. call_way true dials straight through the phone, false through the app's
 * own call (CallManager.smartCall).
 */
public class LoopCallService extends Service {
	static final long REDIAL_DELAY_MS = 3000;
	String number;
	boolean callWay;
	boolean inCall;
	final Handler handler = new Handler();
	final Runnable redial = new Runnable() {
		@Override
		public void run() {
			dial();
		}
	};
	private final BroadcastReceiver stopReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			stopSelf();
		}
	};
	private final PhoneStateListener phoneListener = new PhoneStateListener() {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
				inCall = true;
			} else if (state == TelephonyManager.CALL_STATE_IDLE && inCall) {
				inCall = false;
				handler.removeCallbacks(redial);
				handler.postDelayed(redial, REDIAL_DELAY_MS);
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(stopReceiver, new IntentFilter("hb.action.stoprecall"));
		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneListener,
				PhoneStateListener.LISTEN_CALL_STATE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.getStringExtra("phone_number") != null) {
			number = intent.getStringExtra("phone_number");
			callWay = intent.getBooleanExtra("call_way", true);
			handler.removeCallbacks(redial);
			dial();
		}
		return START_NOT_STICKY;
	}

	void dial() {
		if (callWay) {
			Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
			call.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(call);
		} else {
			CallManager.smartCall(this, number);
		}
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(redial);
		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneListener,
				PhoneStateListener.LISTEN_NONE);
		unregisterReceiver(stopReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
