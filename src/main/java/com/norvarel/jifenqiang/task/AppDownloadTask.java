package com.norvarel.jifenqiang.task;

import android.content.Context;

import com.norvarel.jifenqiang.SdkInfo;
import com.norvarel.jifenqiang.bean.AppDetail;
import com.norvarel.jifenqiang.bean.AppInfo;
import com.norvarel.jifenqiang.download.DownloadManager;
import com.norvarel.jifenqiang.util.Logger;

/**
 * 上报下载点击，取详情，把安装包交给下载管理器。
 */
public class AppDownloadTask implements Runnable {
	final Context context;
	final AppDetail detail;

	public AppDownloadTask(Context context, AppDetail detail) {
		this.context = context;
		this.detail = detail;
	}

	String action() {
		return "download";
	}

	/** 上报并取详情；已在下载中的不再加入。 */
	AppInfo start() throws Exception {
		SdkInfo.report(context, detail, action());
		AppInfo app = AppDetailTask.load(context, detail.softId, detail.adZone, detail.currId, detail.adType);
		if (app.softId == 0) {
			throw new Exception(app.message);
		}
		if (!DownloadManager.getInstance().taskMap.containsKey(app.softId)) {
			DownloadManager.getInstance().addTask(context, app);
		}
		return app;
	}

	@Override
	public void run() {
		try {
			start();
		} catch (Exception e) {
			Logger.info(action() + " failed: " + e);
		}
	}
}
