package com.meltezo.game.controller.net.background;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.meltezo.game.common.AppState;
import com.meltezo.game.util.AppActionUtil;
import com.meltezo.game.util.DateUtil;

/**
 * Shows today's recommendation once a day when LoadRecommendTask brings games.
 */
class ServiceHandler extends Handler {
	private final SoxanInitService service;

	ServiceHandler(SoxanInitService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == AppState.MSG_WHAT_FINISH
				&& !DateUtil.getCurrentDate().equals(AppActionUtil.getPreference(service, "daily_recommend_game"))) {
			Intent intent = new Intent("android.intent.action.BDT_APP_UPDATE");
			intent.putExtra("update_receiver_type", 1);
			service.sendBroadcast(intent);
		}
	}
}
