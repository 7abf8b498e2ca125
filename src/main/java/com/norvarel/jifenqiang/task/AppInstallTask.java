package com.norvarel.jifenqiang.task;

import android.content.Context;
import android.content.Intent;

import com.norvarel.jifenqiang.JiFenQiangService;
import com.norvarel.jifenqiang.bean.AppDetail;
import com.norvarel.jifenqiang.bean.AppInfo;
import com.norvarel.jifenqiang.util.Logger;

/**
 * 直接安装：同下载（下载完成后安装），并让 JiFenQiangService 等待安装和体验。
 */
public class AppInstallTask extends AppDownloadTask {

	public AppInstallTask(Context context, AppDetail detail) {
		super(context, detail);
	}

	@Override
	String action() {
		return "install";
	}

	@Override
	public void run() {
		try {
			AppInfo app = start();
			context.startService(new Intent(context, JiFenQiangService.class).putExtra("AppBean", app));
		} catch (Exception e) {
			Logger.info("install failed: " + e);
		}
	}
}
