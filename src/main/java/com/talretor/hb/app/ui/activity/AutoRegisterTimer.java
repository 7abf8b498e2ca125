/*
 * Counts down automatic registration. onTick updates the loading dialog on every other tick, using
 * retryCount as the tick counter, and onFinish resets that counter and sends the activity's status
 * message.
 */
package com.talretor.hb.app.ui.activity;

import android.os.CountDownTimer;

class AutoRegisterTimer extends CountDownTimer {
	final UserRegisterApp activity;
	
	AutoRegisterTimer(UserRegisterApp activity, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		this.activity.retryCount = 0;
        this.activity.sendStatusMessage();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if(this.activity.retryCount % 2 == 0) {
            // The seconds shown are half the remaining time: 20000 ms left shows 10.
            this.activity.loadingDialog.setMessage("正在自动注册" + (millisUntilFinished / 2) / 1000 + "秒");
        }
    	this.activity.retryCount++;
	}

}
