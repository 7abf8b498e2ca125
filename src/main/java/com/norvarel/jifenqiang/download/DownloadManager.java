package com.norvarel.jifenqiang.download;

import android.content.Context;
import android.content.Intent;

import com.norvarel.jifenqiang.bean.AppInfo;
import com.norvarel.jifenqiang.util.AppUtils;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载任务表（应用 id → 任务）；taskMap 与 tasks 是同一张表。
 */
public class DownloadManager {
	private static final DownloadManager instance = new DownloadManager();

	public final Map<Integer, DownloadTask> taskMap = new ConcurrentHashMap<Integer, DownloadTask>();
	public final Map<Integer, DownloadTask> tasks = taskMap;

	public static DownloadManager getInstance() {
		return instance;
	}

	/** 加入任务，启动 DownloadService 下载它，并广播 "addTask"。 */
	public DownloadTask addTask(Context context, AppInfo app) {
		File apk = AppUtils.apkFile(app.downloadUrl, app.fileName);
		DownloadTask task = new DownloadTask(app.softId, app.name, app.downloadUrl, app.iconUrl, app.packageName,
				apk.getParent(), apk.getName(), 0, 0L, 0L, 0, app.adZone,
				app.currId, app.adType, null, app.brief, System.currentTimeMillis(), 0L);
		task.appInfo = app;
		taskMap.put(app.softId, task);
		context.startService(new Intent(context, DownloadService.class).putExtra("id", app.softId));
		context.sendBroadcast(new Intent("addTask"));
		return task;
	}
}
