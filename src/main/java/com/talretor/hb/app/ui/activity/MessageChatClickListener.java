/*
 * On click, it opens FreeFriendActivity in chat mode when both the device token and the push token
 * pass the check below, and otherwise opens registration.
 */
package com.talretor.hb.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.talretor.hb.app.util.ActivityLauncher;
import alvoVan.max.db.model.AppConfig;

class MessageChatClickListener implements OnClickListener{

    final HBComMessageApp activity;
    MessageChatClickListener(HBComMessageApp activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View arg0) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isChat", true);
        // The test is "".equals(token), so a null token passes it; only an empty string sends the
        // user to registration.
        if (!"".equals(AppConfig.getDeviceToken())&& !"".equals(AppConfig.getPushToken())) {
            ActivityLauncher.launch(activity.context, FreeFriendActivity.class, bundle);
        } else {
            ActivityLauncher.launch(activity.context, UserRegisterApp.class, null);
        }
    }
}
