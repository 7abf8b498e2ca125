package com.talretor.hb.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.ActivityLauncher;
import com.talretor.hb.app.util.CallManager;

import alvoVan.max.db.model.AppConfig;

/**
 * Back closes the screen; "open service" opens the secretary chat (ChatId 00000000), or
 * registration when not logged in; the customer id row calls the secretary's phone.
 */
class SecretaryClickListener implements View.OnClickListener {
	final SecretaryActivity activity;

	SecretaryClickListener(SecretaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_layout:
			activity.finish();
			break;
		case R.id.btn_open_service:
			if ("".equals(AppConfig.getDeviceToken()) || "".equals(AppConfig.getPushToken())) {
				ActivityLauncher.launch(activity, UserRegisterApp.class, null);
			} else {
				Bundle args = new Bundle();
				args.putString("ChatId", "00000000");
				ActivityLauncher.launch(activity, ChatActivity.class, args);
			}
			break;
		case R.id.item_cid:
			if (activity.phone != null && !"".equals(activity.phone)) {
				CallManager.smartCall(activity, activity.phone);
			}
			break;
		}
	}
}
