package com.norvarel.jifenqiang.download;

import android.content.Intent;
import android.os.Environment;

import com.norvarel.jifenqiang.bean.AppInfo;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载一个任务的安装包到 savePath/fileName，带通知和进度广播；完成后安装并移出任务表，连同它保存的副本。
 */
class DownloadRunnable implements Runnable {
	private final DownloadService service;
	private final int id;

	DownloadRunnable(DownloadService service, int id) {
		this.service = service;
		this.id = id;
	}

	@Override
	public void run() {
		DownloadTask task = DownloadManager.getInstance().taskMap.get(id);
		if (task == null || task.state == 1) {
			return;
		}
		AppInfo app = task.appInfo != null ? task.appInfo : new AppInfo();
		int notificationId = service.generateTaskId();
		service.showStartNotification(task.appName, notificationId);
		task.state = 1;
		DownloadService.updateDownloadState(service, task, app, notificationId);
		File file = new File(task.savePath, task.fileName);
		File part = new File(task.savePath, task.fileName + ".part");
		HttpURLConnection conn = null;
		InputStream in = null;
		FileOutputStream out = null;
		try {
			file.getParentFile().mkdirs();
			conn = (HttpURLConnection) new URL(task.url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			if (conn.getResponseCode() != 200) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			task.fileSize = conn.getContentLength();
			task.downloadedSize = 0;
			in = conn.getInputStream();
			out = new FileOutputStream(part);
			byte[] buf = new byte[8192];
			int shown = -1;
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
				task.downloadedSize += n;
				int p = task.fileSize > 0 ? (int) (task.downloadedSize * 100 / task.fileSize) : 0;
				if (p >= 100) {
					p = 99;
				}
				task.progress = task.percent = p;
				if (p / 5 != shown) {
					shown = p / 5;
					service.updateProgressNotification(task.fileName, notificationId, p);
					service.sendTaskBroadcast(task, "download_task_percentage_notification");
				}
			}
			out.close();
			in.close();
			conn.disconnect();
			if (task.fileSize > 0 && task.downloadedSize != task.fileSize || !part.renameTo(file)) {
				throw new IOException("incomplete download");
			}
		} catch (IOException e) {
			closeQuietly(out);
			closeQuietly(in);
			if (conn != null) {
				conn.disconnect();
			}
			part.delete();
			task.state = 4;
			DownloadService.updateDownloadState(service, task, app, notificationId);
			service.sendBroadcast(new Intent("addTask"));
			return;
		}
		task.progress = task.percent = 100;
		task.finishTime = System.currentTimeMillis();
		task.state = 2;
		DownloadService.updateDownloadState(service, task, app, notificationId);
		service.sendTaskBroadcast(task, "download_task_percentage_notification");
		DownloadManager.getInstance().taskMap.remove(id);
		new File(Environment.getExternalStorageDirectory() + "/download/d"
				+ service.getSharedPreferences("mMessage", 0).getString("sid", null), id + ".txt").delete();
		service.sendBroadcast(new Intent("addTask"));
		service.installApk(task.fileName);
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}
}
