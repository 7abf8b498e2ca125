/*
 * When a package-added broadcast arrives, logs the new package name and refreshes the owning
 * activity's app wall; the activity field must be set before registration, as JiFenQiangActivity
 * does.
 */
package com.norvarel.jifenqiang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norvarel.jifenqiang.util.Logger;

public class JiFenQiangActivity$InstallReceiver extends BroadcastReceiver {
    JiFenQiangActivity activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
            // substring(8) drops the "package:" scheme prefix of the data URI, so
            // "package:com.a.b" logs as "com.a.b".
            Logger.info("\u63A5\u6536\u5230\u5E7F\u64AD\uFF1A\u5B89\u88C5\u4E86\u65B0\u7684\u5E94\u7528=" + intent.getDataString().substring(8));
            this.activity.adWall.refresh();
            Logger.info("\u6267\u884C\u64CD\u4F5C\uFF1A\u5237\u65B0\u5217\u8868 \u5237\u65B0\u5217\u8868  \u5237\u65B0\u5217\u8868  \u5237\u65B0\u5217\u8868");
        }
        else if(intent.getAction().equals("android.intent.action.UPDATE_APP_INFO")) {
        }
    }
}
