/*
 * Reads a package name from the broadcast's data string. Only when that name is empty does it
 * build an intent with an empty "softid" and fetch the device id, using a random identifier when
 * none is available.
 */
package com.talretor.hb.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.talretor.hb.app.util.AppLog;

import java.util.UUID;

/**
 * 安装监听广播
 *
 */
public class InstallDetectReceiver extends BroadcastReceiver {

    private Context context;
    @Override
    public void onReceive(Context context, Intent intent) {
        String packageName = intent.getDataString();
        AppLog.debug("获取广播中返回的packageName"+packageName);
        // Keeps the text after the first colon, so "package:com.example" gives "com.example"; with
        // no colon the whole string is kept.
        packageName = packageName.substring(packageName.indexOf(":") + 1);
        this.context = context;
        if ("".equals(packageName)) {
            Intent tolog = new Intent();
            tolog.putExtra("softid", "");

            String imei = ((TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE))
                    .getDeviceId();
            if (imei == null || imei.length() == 0) {
                imei = UUID.randomUUID().toString().replace("-", "");
            }
        }
    }
}
