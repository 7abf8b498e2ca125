package com.talretor.hb.app.util;

import android.os.CountDownTimer;

class TickTimer extends CountDownTimer {

	static final int COUNTDOWN_TICK = 273;

	static final int COUNTDOWN_END = 274;

	final CountdownManager manager;

	TickTimer(CountdownManager countdownmanager, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		manager=countdownmanager;
	}

	@Override
	public void onFinish() {
		manager.message.what = COUNTDOWN_END;
		manager.time.hours = "00";
		manager.time.minutes = "00";
		manager.time.seconds = "00";
		manager.message.obj = manager.time;
		manager.dispatchMessage(manager.message);
	}

	@Override
	public void onTick(long ms) {
		long total = ms / 1000;
		long hour = total / 3600;
		long minute = (total % 3600) / 60;
		long second = (total % 3600) % 60;
		manager.time.hours = (hour < 10 ? ("0" + hour) : (hour + ""));
		manager.time.minutes = (minute < 10 ? ("0" + minute) : (minute + ""));
		manager.time.seconds = (second < 10 ? ("0" + second) : (second + ""));
		manager.message.what = COUNTDOWN_TICK;
		manager.message.obj = manager.time;
		manager.dispatchMessage(manager.message);
	}

}
