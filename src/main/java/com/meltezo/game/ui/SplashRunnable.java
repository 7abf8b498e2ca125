package com.meltezo.game.ui;

import android.content.Intent;

import com.meltezo.game.controller.net.background.SoxanInitService;
import com.meltezo.game.util.AppActionUtil;

/**
 * Ends the splash: opens the main screen and asks the service for today's recommendation.
 */
class SplashRunnable implements Runnable {
	private final WelcomeActivity activity;

	SplashRunnable(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.isFinishing()) {
			return;
		}
		AppActionUtil.startActivity(activity, MainActivity.class, null, true);
		Intent intent = new Intent(activity, SoxanInitService.class);
		intent.putExtra("key", 105);
		activity.startService(intent);
	}
}
