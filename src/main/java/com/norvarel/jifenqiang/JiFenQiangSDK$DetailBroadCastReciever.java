/*
 * Handles detail broadcasts: reads the "Detaildata" string extra and takes JiFenQiangSDK's static
 * listener when it is non-null.
 */
package com.norvarel.jifenqiang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class JiFenQiangSDK$DetailBroadCastReciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent data) {
        String messages = data.getStringExtra("Detaildata");
        if(JiFenQiangSDK.listener != null) {
            SdkListener current = JiFenQiangSDK.listener;
        }
    }
}
