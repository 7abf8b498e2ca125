package com.norvarel.jifenqiang;

import android.os.Handler;
import android.os.Message;

import com.norvarel.jifenqiang.bean.AppInfo;

/**
 * openAppDetail 先取详情：取到后记下并打开详情页。
 */
class SdkHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0x01 && msg.obj instanceof AppInfo) {
			JiFenQiangSDK.appInfo = (AppInfo) msg.obj;
			JiFenQiangSDK.openAppDetail(JiFenQiangSDK.appContext, JiFenQiangSDK.appInfo.softId);
		}
	}
}
