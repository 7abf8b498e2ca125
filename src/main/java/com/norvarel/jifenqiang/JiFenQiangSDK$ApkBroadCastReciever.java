/*
 * Handles download-address broadcasts: reads the "appId" extra (0 when absent) and the "downUrl"
 * and "savaPath" extras, and takes JiFenQiangSDK's static listener when one is set.
 */
package com.norvarel.jifenqiang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * @Description:
 *                      广播接收器，接收下载地址相关的广播数据
 */
public class JiFenQiangSDK$ApkBroadCastReciever extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent data) {
		int appId = data.getIntExtra("appId", 0);
		String downloadUrl = data.getStringExtra("downUrl");
		String fullSavePath = data.getStringExtra("savaPath");
		if (JiFenQiangSDK.listener != null) {
			SdkListener current = JiFenQiangSDK.listener;
		}
	}
}
