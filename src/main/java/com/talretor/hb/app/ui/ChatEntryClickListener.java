/*
 * Opens the chat entry from the dial center. When either the device token or the push token in
 * AppConfig is empty, it sends the user to UserRegisterApp instead, and otherwise it starts
 * ChatActivity with a ChatId in the bundle.
 */
package com.talretor.hb.app.ui;

import android.os.Bundle;
import android.view.View;

import com.talretor.hb.app.ui.activity.ChatActivity;
import com.talretor.hb.app.ui.activity.UserRegisterApp;
import com.talretor.hb.app.util.ActivityLauncher;

import alvoVan.max.db.model.AppConfig;

/**
 * 拨号中心聊天入口点击监听器
 *
 */
class ChatEntryClickListener implements View.OnClickListener {

	final MaxVoipDialPanel panel;

    ChatEntryClickListener(MaxVoipDialPanel panel){
       this.panel = panel;
    }

    @Override
	public void onClick(View view){
    	if ("".equals(AppConfig.getDeviceToken()) || "".equals(AppConfig.getPushToken())){
    		ActivityLauncher.start(this.panel.context, UserRegisterApp.class, null);
    	} else {
    		Bundle args = new Bundle();
    		// The ChatId is a constant, so every click opens the same conversation.
    		args.putString("ChatId","00000000");
    		ActivityLauncher.start(this.panel.context, ChatActivity.class, args);
    	}
    }
}
