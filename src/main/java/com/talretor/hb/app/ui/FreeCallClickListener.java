/*
 * Opens the free-call friends screen. It first routes to UserRegisterApp when AppConfig's device
 * token or push token is empty, the same check the chat entry uses.
 */
package com.talretor.hb.app.ui;

import android.view.View;

import com.talretor.hb.app.ui.activity.FreeFriendActivity;
import com.talretor.hb.app.ui.activity.UserRegisterApp;
import com.talretor.hb.app.util.ActivityLauncher;

import alvoVan.max.db.model.AppConfig;

/**
 * 免费电话按钮点击监听器
 *
 */
class FreeCallClickListener implements View.OnClickListener {

	final MaxVoipDialPanel panel;

	FreeCallClickListener(MaxVoipDialPanel panel){
       this.panel = panel;
    }

    @Override
    public void onClick(View view){
    	if ("".equals(AppConfig.getDeviceToken()) || "".equals(AppConfig.getPushToken())){
    		ActivityLauncher.start(this.panel.context, UserRegisterApp.class, null);
    	} else {
    		ActivityLauncher.start(this.panel.context, FreeFriendActivity.class, null);
    	}
    }
}
