package com.norvarel.jifenqiang;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.norvarel.jifenqiang.bean.AppDetail;
import com.norvarel.jifenqiang.bean.AppInfo;
import com.norvarel.jifenqiang.task.AppRebateTask;
import com.norvarel.jifenqiang.util.AppUtils;
import com.norvarel.jifenqiang.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查等待返利的应用：装好并运行了就开始计体验时间（状态 2，上报 run）；体验满时长就为账号领返利；
 * 体验中被卸载的不再等待。
 */
class CheckThread extends Thread {
	private final JiFenQiangService service;

	CheckThread(JiFenQiangService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.lastCheckTime = System.currentTimeMillis();
		List<ActivityManager.RunningTaskInfo> running = ((ActivityManager) service
				.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(100);
		SharedPreferences times = service.getSharedPreferences("pkg_remain_time", 0);
		for (AppInfo app : new ArrayList<AppInfo>(service.apps)) {
			if (!AppUtils.isAppInstalled(service, app.packageName)) {
				if (app.state == 2) {
					JiFenQiangService.removeApp(service, app);
				}
				continue;
			}
			if (app.state == 1 && JiFenQiangService.isAppRunning(app, running)) {
				if (times.getLong(app.packageName, -1) <= 0) {
					times.edit().putLong(app.packageName, System.currentTimeMillis()).commit();
				}
				JiFenQiangService.markAppState(service, app.softId);
				service.downloadTask = new AppDetail();
				service.applyAppInfo(app);
				try {
					SdkInfo.report(service, service.downloadTask, "run");
				} catch (Exception e) {
					Logger.info("report failed: " + e);
				}
			}
			if (app.state == 2 && AppUtils.isTrialDone(service, app)) {
				int before = app.finishedSteps;
				new AppRebateTask(service, app, SdkInfo.settings(service).getString("acc", null), 1).run();
				if (app.finishedSteps > before) {
					JiFenQiangService.removeApp(service, app);
					service.handler.obtainMessage(0, "任务完成，公版系统将自动给你记录").sendToTarget();
				}
			}
		}
	}
}
