/*
 * Background service that tracks apps handed to it. Each start command with an "AppBean" extra
 * sets the app's state to 1 and adds it to both the in-memory list and the database, while a start
 * with a null intent reloads the list from the database. A fixed-rate timer runs a check task
 * every 50 seconds. The static helpers work on a passed-in service: they set an app's state to 2,
 * remove an app, or test whether its package is the top or base activity of a running task.
 */
package com.norvarel.jifenqiang;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.norvarel.jifenqiang.bean.AppDetail;
import com.norvarel.jifenqiang.bean.AppInfo;
import com.norvarel.jifenqiang.db.AppDatabase;
import com.norvarel.jifenqiang.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 后台定时检查应用状态的服务。
 */
public class JiFenQiangService extends Service {

	public ArrayList<AppInfo> apps;
	Timer timer;
	AppDatabase dbHelper;
	long lastCheckTime;
	Handler handler = new ServiceHandler(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.debug("OnCreate service()--->");
		apps = new ArrayList<AppInfo>();
		dbHelper = new AppDatabase(getApplicationContext());
		dbHelper.getReadableDatabase();
		loadApps();// 加载应用列表数据。
		timer = new Timer();
		CheckTimerTask task = new CheckTimerTask(this);
		// The first check runs at once (delay 0), then every 50000 ms.
		timer.scheduleAtFixedRate(task, 0, 50000);
		Logger.info("check app service is starting");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopSelf();
		if (timer != null) {
			// Only when the check timer exists, a stop task is scheduled on a new timer 300000 ms
			// (5 minutes) later.
			new Timer().schedule(new StopTimerTask(this), 300000);
		}
	}

	private void loadApps() {
		apps = dbHelper.queryApps();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				try {
					// A bundle without "AppBean" gives null, and the NullPointerException from
					// setting state is caught, so such a command changes nothing.
					AppInfo app = (AppInfo) bundle.getSerializable("AppBean");
					app.state = 1;
					Logger.info("check app service receive command and the package name is ----> "
							+ app.packageName);
					apps.add(app);
					dbHelper.insert(app);
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}

		} else {
			// A null intent arrives when the system restarts the service, so the list is rebuilt
			// from the database.
			Logger.info("check app service restart, and the data from database");
			loadApps();// 重启服务，加载应用列表数据。
		}
		Logger.info("check app service receive command.");
		return super.onStartCommand(intent, flags, startId);
	}

	// 启动检查线程
	static void startCheckThread(JiFenQiangService service) {
		new CheckThread(service).start();
	}

	// 把列表中对应的应用状态改为2，并同步到数据库
	static void markAppState(JiFenQiangService service, int softId) {
		// Only the first entry with a matching softId is updated in memory, but the database
		// update runs even when nothing matched.
		for (int i = 0; i < service.apps.size(); i++) {
			AppInfo app = service.apps.get(i);
			if (app.softId == softId) {
				app.state = 2;
				break;
			}
		}
		service.dbHelper.updateState(softId);
	}

	// 从列表和数据库中移除应用
	static void removeApp(JiFenQiangService service, AppInfo app) {
		try {
			// remove matches by AppInfo.equals; the delete by softId below runs whether or not an
			// entry was removed.
			service.apps.remove(app);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			service.dbHelper.delete(app.softId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 判断应用是否在正在运行的任务中
	static boolean isAppRunning(AppInfo app, List list) {
		// The list must hold RunningTaskInfo entries; a match on either the top or the base
		// activity's package counts as running.
		for (ActivityManager.RunningTaskInfo info : (List<ActivityManager.RunningTaskInfo>) list) {
			if (info.topActivity.getPackageName().equals(app.packageName)
					|| info.baseActivity.getPackageName().equals(app.packageName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Copies ad fields into downloadTask, which must already be set; adData and adExtra are copied
	 * only for adType 2.
	 */
	public final void applyAppInfo(AppInfo appInfo) {
		downloadTask.adType = appInfo.adType;
		downloadTask.softId = appInfo.softId;
		downloadTask.currId = appInfo.currId;
		downloadTask.adZone = appInfo.adZone;
		if (downloadTask.adType == 2) {
			downloadTask.adData = appInfo.adData;
			downloadTask.adExtra = appInfo.adExtra;
		}
	}

	AppDetail downloadTask;
}
