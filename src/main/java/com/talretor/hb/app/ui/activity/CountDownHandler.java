/*
 * Shows each CountdownTime posted to it on the countdown activity, putting the hours text in
 * numberView and the minutes text in labelView. Every message's obj is cast to CountdownTime,
 * whatever its what code.
 */
package com.talretor.hb.app.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.talretor.hb.app.util.CountdownTime;

class CountDownHandler extends Handler {
	
	final CountDownActivity activity;
	
	CountDownHandler(CountDownActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		CountdownTime time = (CountdownTime) msg.obj;
		activity.numberView.setText(time.hours);
		activity.labelView.setText(time.minutes);
	}
}
