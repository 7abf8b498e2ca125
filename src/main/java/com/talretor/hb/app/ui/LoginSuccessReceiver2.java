/*
 * On the login success broadcast, logs the main screen into IM and reloads user data. It then
 * sends a local hide_free_call broadcast and queues a registration-time request on the thread pool
 * with the main handler.
 */
package com.talretor.hb.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talretor.hb.app.util.ThreadPoolManager;

import alvoVan.max.request2.RegTimeRequest;

class LoginSuccessReceiver2 extends BroadcastReceiver {
	final HBMainScreen screen;
	LoginSuccessReceiver2(HBMainScreen screen){
		this.screen = screen;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if ("login_success_action".equals(intent.getAction())) {
			// IM login and user data loading run before the broadcast, so the dial tab hears it
			// only after both calls return.
			screen.loginIm();
			screen.loadUserData();
			// the dial tab listens on the local broadcasts
			android.support.v4.content.LocalBroadcastManager.getInstance(screen.context.getApplicationContext())
					.sendBroadcast(new Intent("hide_free_call"));
			ThreadPoolManager.execute(new RegTimeRequest(screen.mainHandler));
		}
	}
}
