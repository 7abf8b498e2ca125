/*
 * Handles icon broadcasts: reads the "ImageUrl" and "IconPath" extras and the app id (0 when
 * absent), logs that it fired under an empty tag, and takes the SDK listener when set.
 */
package com.norvarel.jifenqiang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class JiFenQiangSDK$ImageBroadCastReciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent data) {
        String requestUrl = data.getStringExtra("ImageUrl");
        String savePath = data.getStringExtra("IconPath");
        int appId = data.getIntExtra("appId", 0);
        Log.e("", "\u89E6\u53D1\u5E7F\u64AD");
        if(JiFenQiangSDK.listener != null) {
            SdkListener current = JiFenQiangSDK.listener;
        }
    }
}
