/*
 * Runs app downloads as an Android service: each start intent with a non-negative "id" extra
 * launches a DownloadRunnable on its own thread, handed this service and the id. The rest are
 * helpers shared with those runnables. updateDownloadState turns a task's state into the app's
 * downloadState and clears its notification when it ends. sendTaskBroadcast publishes a task's id
 * and percent under a caller-chosen action. The two notification methods share one Notification
 * object, so showStartNotification must run before updateProgressNotification.
 */
package com.norvarel.jifenqiang.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import com.norvarel.jifenqiang.bean.AppDetail;
import com.norvarel.jifenqiang.bean.AppInfo;

/**
 * 下载服务类, 管理下载任务
 */
public class DownloadService extends Service{

	/**
	 * Static, so it is shared across service instances; the first id handed out is 1000, then
	 * 1001, and so on.
	 */
	private static int nextTaskId = 1000; /* 用于任务id自增 */
	
	NotificationManager notificationManager;
	AppDetail helper;
	/**
	 * Created by showStartNotification and reused by updateProgressNotification, which reposts
	 * this same object with new text.
	 */
	private Notification notification;//状态栏通知
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public void onCreate() {
		// Must be set before any notification helper or updateDownloadState runs, since they all
		// dereference it.
		notificationManager = (NotificationManager) getApplicationContext().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		super.onCreate();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(intent != null) {
			int appInfoId1 = intent.getIntExtra("id", -1);
			// A missing extra yields -1, so such intents start nothing; id 0 is accepted. Nothing
			// here checks whether the same id is already downloading.
			if (appInfoId1 >= 0) {
				new Thread(new DownloadRunnable(DownloadService.this, appInfoId1)).start(); //创建任务并开始下载
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * 根据下载任务状态更新应用的下载状态
	 * @param service
	 * @param task
	 * @param appInfo
	 * @param notificationId
	 */
	static void updateDownloadState(DownloadService service, DownloadTask task, AppInfo appInfo, int notificationId) {
		// Mapping: state 1 gives 5, 2 gives 2 if completedFlag is set or else 1, 3 gives 6, 4
		// gives 7. Any other state leaves downloadState unchanged. For example, state 2 with
		// completedFlag false sets downloadState to 1.
		switch (task.state) {
		case 1:
			appInfo.downloadState = 5;
			break;
		case 2:
			service.notificationManager.cancel(notificationId);
			if (appInfo.completedFlag) {
				appInfo.downloadState = 2;
				break;
			}
			appInfo.downloadState = 1;
			break;
		case 3:
			appInfo.downloadState = 6;
			break;
		case 4:
			service.notificationManager.cancel(notificationId);
			// 在主线程中显示Toast
			final String failed = task.appName + "下载异常断开，请重试";
			final android.content.Context appContext = service.getApplicationContext();
			// Posting to the main looper lets the Toast show whatever thread calls this. The
			// message and context are captured as final locals for the anonymous Runnable.
			new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					Toast.makeText(appContext, failed, Toast.LENGTH_SHORT).show();
				}
			});
			appInfo.downloadState = 7;
			break;
		default:
			break;
		}
	}
	
	/**
	 * 生成任务ID
	 * @return
	 */
	public final synchronized int generateTaskId() {
		// Post-increment returns the current value and then advances it, under the instance lock.
		return nextTaskId ++;
	}

	/**
	 * 通过广播发送任务信息
	 * @param task
	 */
	public final void sendTaskBroadcast(DownloadTask task, String action) {
		Intent intent = new Intent();
		intent.setAction(action);
		// CardStyleProduce.PercentReceiver reads these two extras, defaulting each to 0 when
		// absent.
		intent.putExtra("TASK_ID", task.taskId);
		intent.putExtra("TASK_PERCENT", task.percent);
		sendBroadcast(intent);
	}
	//安装apk
		public final void installApk(String localFileName) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			String fileName = localFileName;
			// The name is resolved under "/download/" on the external storage root, so callers
			// pass a bare file name.
			intent.setDataAndType(Uri.parse("file://"
					+ Environment.getExternalStorageDirectory().getAbsolutePath() + "/download/" + fileName),
					"application/vnd.android.package-archive");
			startActivity(intent);
		}
		
		/**
		 * 启动开始通知
		 * @param appName
		 * @param requestId
		 */
		public final void showStartNotification(String appName,int requestId)
		{
			notification = new Notification(android.R.drawable.stat_sys_download, "开始下载", System.currentTimeMillis());
			// An ongoing event cannot be swiped away by the user. requestId is the id later passed
			// to cancel in updateDownloadState.
			notification.flags = Notification.FLAG_ONGOING_EVENT;
			notification.setLatestEventInfo(getApplicationContext(), appName, "准备下载，请稍后",
					PendingIntent.getActivity(getApplicationContext(), 0, new Intent(), PendingIntent.FLAG_ONE_SHOT));
			
			notificationManager.notify(requestId, notification);
		}
		/**
		 * 下载进度通知
		 * @param fileName
		 * @param requestId
		 * @param percentage
		 */
		public final void updateProgressNotification( String fileName,int requestId, int percentage) {
				// Throws NullPointerException if showStartNotification has not run first.
				// Reposting under the same requestId replaces the existing entry in place.
				notification.setLatestEventInfo(getApplicationContext(), fileName, "下载中" + percentage + "%",
						PendingIntent.getActivity(getApplicationContext(), 0, new Intent(), PendingIntent.FLAG_ONE_SHOT));
			notificationManager.notify(requestId, notification);
		}
}
