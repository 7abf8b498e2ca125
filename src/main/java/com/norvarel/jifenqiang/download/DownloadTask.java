package com.norvarel.jifenqiang.download;

import com.norvarel.jifenqiang.bean.AppInfo;

import java.io.Serializable;

/**
 * 一个下载任务。同一数据的几个名字一起赋值：appId/id/taskId, appName/name, downloadUrl/url,
 * adType/madType, versionName/version, progress/percent。state：0 等待，1 下载中，2 完成，3 暂停，4 出错。
 */
public class DownloadTask implements Serializable {
	private static final long serialVersionUID = 1L;

	public int appId, id, taskId;
	public String appName, name;
	public String packageName, downloadUrl, url, savePath, fileName, iconUrl, iconPath;
	public long fileSize, downloadedSize;
	public int progress, percent, state;
	public int adType, madType, adZone, currId, rebateType;
	public String adData, adExtra, versionName, version, description;
	public long startTime, finishTime;
	/** 下载所为的应用（不随任务文件保存）。 */
	public transient AppInfo appInfo;

	public DownloadTask(int appId, String appName, String packageName, String downloadUrl, String savePath,
			String iconUrl, String iconPath, long fileSize, long downloadedSize, int progress, int state, int adType,
			int adZone, int currId, String adData, String adExtra, String versionName, int rebateType) {
		this.appId = this.id = this.taskId = appId;
		this.appName = this.name = appName;
		this.packageName = packageName;
		this.downloadUrl = this.url = downloadUrl;
		this.savePath = savePath;
		this.iconUrl = iconUrl;
		this.iconPath = iconPath;
		this.fileSize = fileSize;
		this.downloadedSize = downloadedSize;
		this.progress = this.percent = progress;
		this.state = state;
		this.adType = this.madType = adType;
		this.adZone = adZone;
		this.currId = currId;
		this.adData = adData;
		this.adExtra = adExtra;
		this.versionName = this.version = versionName;
		this.rebateType = rebateType;
	}

	public DownloadTask(int id, String name, String url, String iconUrl, String packageName, String savePath,
			String fileName, int progress, long fileSize, long downloadedSize, int state, int adZone, int currId,
			int madType, String version, String description, long startTime, long finishTime) {
		this(id, name, packageName, url, savePath, iconUrl, null, fileSize, downloadedSize, progress, state, madType,
				adZone, currId, null, null, version, 0);
		this.fileName = fileName;
		this.description = description;
		this.startTime = startTime;
		this.finishTime = finishTime;
	}
}
