/*
 * Handles a broadcast by reading an app id, download URL and save path from its extras, then
 * checking the static listener shared through JiFenQiangSDK.
 */
package com.norvarel.jifenqiang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class JiFenQiangSDK$RequestBroadCastReciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent data) {
        // Falls back to 0 when the intent has no "appId" extra.
        int appId = data.getIntExtra("appId", 0);
        // Both string extras are null when absent.
        String downloadUrl = data.getStringExtra("downUrl");
        String fullSavePath = data.getStringExtra("savaPath");
        if(JiFenQiangSDK.listener != null) {
            SdkListener current = JiFenQiangSDK.listener;
        }
    }
}
