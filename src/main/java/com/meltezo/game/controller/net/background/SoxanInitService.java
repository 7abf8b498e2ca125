/*
 * Runs as a started service whose work is chosen by the integer key extra on each start. Keys 101
 * and 102 schedule ActiveAppTimerTask, and key 102 also InstallTimerTask, every 5000 ms on fresh
 * Timers; both tasks are built with this service. The synchronized checkActiveApps and
 * checkInstalledApps methods match running or installed packages against stored download tasks and
 * report state changes through ReportStateTask. Key 105 starts LoadRecommendTask and key 106
 * starts the package check, game sync and installed-list upload; onDestroy cancels both timers and
 * both tasks.
 */
package com.meltezo.game.controller.net.background;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.IBinder;

import com.meltezo.game.controller.download.DownloadDao;
import com.meltezo.game.controller.download.DownloadTask;
import com.meltezo.game.ui.check.PackageChecker;
import com.meltezo.game.util.StringUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 后台服务：检查应用安装、激活状态，执行推荐与同步任务
 */
public class SoxanInitService extends Service {
	public static boolean running = false;
	static int defaultInterval = 100;
	/**
	 * Static and reset to defaultInterval on every create and start, so any value written
	 * elsewhere lasts only until the next start.
	 */
	public static int  checkInterval;
	Context context = this;
	private Handler handler = new ServiceHandler(this);
	private Timer activeTimer = null;
	private TimerTask activeTask = null;
	private Timer installTimer = null;
	private TimerTask installTask = null;

	/**
	 * Returning null means the service cannot be bound; it is driven only through start intents.
	 */
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		SoxanInitService.checkInterval = defaultInterval;
	}
	
	@Override
	public void onDestroy() {
		// Timers and tasks are each cancelled and set to null so the next start builds new ones.
		if(activeTimer !=null){
			activeTimer.cancel();
		}
		activeTimer = null;
		
		if(installTimer!=null){
			installTimer.cancel();
		}
		installTimer = null;
		
		if(activeTask !=null){
			activeTask.cancel();
		}
		activeTask = null;
		
		if(installTask !=null){
			installTask.cancel();
		}
		installTask = null;
		
		super.onDestroy();
	}

	/**
	 * 执行
	 */
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		SoxanInitService.checkInterval = defaultInterval;
		if (intent != null) {
			// A missing key reads as 0 and falls to the default branch, as does a null intent,
			// which skips the switch.
			switch (intent.getIntExtra("key", 0)) {
			case 101: // 开始上报激活
				resetActiveTask();
				// The first run is immediate with delay 0, then repeats every 5000 ms.
				activeTimer.schedule(activeTask, 0, 5000);
				break;
			case 102: //开始上报激活和安装
				// A cancelled java.util.Timer cannot take new tasks, and a TimerTask cannot be
				// scheduled twice, so both are replaced rather than reused.
				if (installTimer != null) {
					installTimer.cancel();
				}
				installTimer = null;
				installTimer = new Timer();
				
				if(installTask !=null){
					installTask.cancel();
				}
				installTask = null;
				installTask = new InstallTimerTask(this);
				installTimer.schedule(installTask, 0, 5000);

				resetActiveTask();
				activeTimer.schedule(activeTask, 0, 5000);

				break;
			case 105:
				// 执行今日推荐任务
				new LoadRecommendTask(this, handler).execute();
				break;
			case 106:
				new PackageChecker(this).execute();
				new SyncGamesTask(this).execute();
				new UploadInstalledTask(this, null).execute(UploadInstalledTask.UPLOAD_TYPE);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Replaces the active-app timer and task but does not schedule them; each caller must call
	 * schedule next.
	 */
	private void resetActiveTask() {
		if (activeTimer != null) {
			activeTimer.cancel();
		}
		activeTimer = null;
		activeTimer = new Timer();

		if (activeTask != null) {
			activeTask.cancel();
		}
		activeTask = null;
		activeTask = new ActiveAppTimerTask(this);
	}
	
	/**
	 * Synchronized on the service, so it never overlaps checkInstalledApps or another call of
	 * itself.
	 */
	final synchronized void checkActiveApps(){

		ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo>runningAppList=mActivityManager.getRunningAppProcesses();
		// Process names are looked up as package names; a process whose name differs from its
		// package finds no task.
		for(ActivityManager.RunningAppProcessInfo r:runningAppList){
        	if(r !=null){
        		DownloadDao downloadDao = new DownloadDao(this);
        		DownloadTask downloadTask = downloadDao.findByPackageName(r.processName);
        		downloadDao.close();
        		if(downloadTask != null){
        			new StringBuilder("start--checkActiveApp task-----software.appCd:").append(downloadTask.getAppCode());
        			new StringBuilder("start--checkActiveApp task-----software.reportstate:").append(downloadTask.getReportState());
        			// Only tasks already reported as installed and not yet flagged active are
        			// reported as activated; the flag is set to 1 before the report so later
        			// passes skip this app.
        			if(downloadTask.getReportState() == ReportStateTask.STATE_INSTALLED){
        				if(StringUtil.isEmpty(downloadTask.getActiveFlag())
        						||!"1".equals(downloadTask.getActiveFlag()))
        				{
        					DownloadDao dao = new DownloadDao(this);
                    		dao.updateActiveFlag(downloadTask.getAppCode(), Integer.valueOf(1));
                    		dao.close();
			        		ReportStateTask task = new ReportStateTask(this, 5);
			        		task.execute(downloadTask.getAppCode(),ReportStateTask.STATE_ACTIVATED.toString());
			        	
        					// Cancelling the timer stops further active checks after the first
        					// activation; the loop still finishes the remaining processes.
        					if(activeTimer != null){
        						activeTimer.cancel();
        					}
        				}
        			}
        		}
        	}
        }
	
	}
	
	/**
	 * Skips system apps; the first user package whose task is in the downloaded report state is
	 * moved to installed, saved and reported, then the loop stops, so each call reports at most
	 * one install.
	 */
	final synchronized void checkInstalledApps(){
		List<PackageInfo> list = getPackageManager().getInstalledPackages(0);
		for(int i=0;i<list.size();i++){
			PackageInfo pi = list.get(i);
			boolean flag = (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) !=0;
			if(flag){
				
				continue;
			}
			DownloadDao downloadDao = new DownloadDao(this);
			DownloadTask downloadTask = downloadDao.findByPackageName(pi.packageName);
			downloadDao.close();
			if(downloadTask != null){
				int  reportState = downloadTask.getReportState();
				new StringBuilder("start--checkInstallApp task-----software.appCd:").append(downloadTask.getAppCode());
				new StringBuilder("start--checkInstallApp task-----software.reportstate:").append(reportState);
				if(reportState == ReportStateTask.STATE_DOWNLOADED.intValue()){
					downloadTask.setReportState(Integer.valueOf(ReportStateTask.STATE_INSTALLED.intValue()));
					DownloadDao downloadDao2 = new DownloadDao(this);
					downloadDao2.update(downloadTask);
					downloadDao2.close();
					ReportStateTask task = new ReportStateTask(this, 4);
	        		task.execute(downloadTask.getAppCode(),ReportStateTask.STATE_INSTALLED.toString());
	        		break;
				}
			}
		}
	}

}
