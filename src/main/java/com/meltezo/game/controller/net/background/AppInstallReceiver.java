/*
 * Keeps the local download, game and history tables in step with package-added and package-removed
 * broadcasts. On an install it flags the current session view as changed and moves a matching
 * download task from status 7 to 4. It then either adds a history record from the stored game or,
 * when no game row exists, starts GameDetailLoadTask with the task's app code and this receiver's
 * handler. On a removal it deletes history, sets the download task to status 7, drops the package
 * from PackageChecker.checkedPackages and posts state 0 to DownloadObserverHub.
 */
package com.meltezo.game.controller.net.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.meltezo.game.controller.download.DownloadDao;
import com.meltezo.game.controller.download.DownloadTask;
import com.meltezo.game.controller.game.GameDao;
import com.meltezo.game.controller.game.GameHistoryDao;
import com.meltezo.game.controller.game.GameHistoryRecord;
import com.meltezo.game.model.Game;
import com.meltezo.game.ui.SessionManager;
import com.meltezo.game.ui.check.PackageChecker;
import com.meltezo.game.util.DownloadObserverHub;
import com.meltezo.game.util.ErrorLogger;
import com.meltezo.game.util.StringUtil;

/**
 * 应用安装、卸载广播监听
 */
public class AppInstallReceiver extends BroadcastReceiver {
	
	/**
	 * Holds the context of the latest install broadcast that had no stored game; it is assigned
	 * nowhere else.
	 */
	Context context;
	
    /**
     * Built around this receiver instance and passed to every GameDetailLoadTask started below.
     */
    private Handler handler = new ReceiverHandler(this);
	
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// Both branches compare getAction() directly, so a broadcast with no action throws
			// here and ends in the catch block.
			if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
				 //接收安装广播
				String packageName =intent.getDataString().replace("package:", "");
				
				new StringBuilder("AppInstallReceiver.onReceive.packageName-->").append(packageName);
				
				if(StringUtil.isEmpty(packageName)) return;
				
				// Flags the visible view as out of date so it can reload for the new install; this
				// is skipped when there is no session or no current view.
				if(SessionManager.getInstance()!= null && SessionManager.getInstance().getCurrentView() !=null ){
					SessionManager.getInstance().getCurrentView().setChange(true);
				}
				
				DownloadDao downloadDao = new DownloadDao(context);
				DownloadTask downloadTask = downloadDao.findByPackageName(packageName);
				// Each DAO is opened for a single call and closed at once; the status update opens
				// a second DownloadDao instead of reusing this one.
				downloadDao.close();
				// Packages with no download task are ignored entirely, including the history step.
				if(downloadTask == null) return ;
				//卸载时置为状态7的任务，重新安装后置为状态4
				if(downloadTask.getStatus().intValue() == 7){
					DownloadDao downloadDao2 = new DownloadDao(context);
					downloadDao2.updateStatus(downloadTask.getPackageName(), Integer.valueOf(4));
					downloadDao2.close();
				}
					
				GameDao gameDao = new GameDao(context);
				Game game = gameDao.findByPackageName(packageName);
				new StringBuilder("AppInstallReceiver.onReceive/game:").append(game);
				gameDao.close();
				// With no local game row, details are loaded by app code in the background;
				// otherwise a history record is built from the stored game.
				if (game == null) {
					this.context = context;
					GameDetailLoadTask task = new GameDetailLoadTask(context,handler);
					task.execute(downloadTask.getAppCode());
				} else {
					GameHistoryDao gameHistoryDao = new GameHistoryDao(context);
					GameHistoryRecord record = gameHistoryDao.findByAppCode(downloadTask.getAppCode());
						// An existing record for the app code is left untouched; a new one gets an
						// empty sixth field and the current time in milliseconds as its last
						// field.
						if (record == null){
							GameHistoryRecord history_record = new GameHistoryRecord(game.getAppCode(), game.getName(),
									game.getIconUrl(), game.getPackageName(), game.getVersion(), "", game.getSize(),
									game.getDownloadUrl(), game.getCategory(),String.valueOf(System.currentTimeMillis()));
							gameHistoryDao.insert(history_record);
						}
					gameHistoryDao.close();
				}
			}
			//卸载广播
			if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
				// Removal runs even for packages with no download task: history is deleted by
				// package name first, and only the status update needs a task.
				String packageName =intent.getDataString().replace("package:", "");
				GameHistoryDao gameHistoryDao = new GameHistoryDao(context);
				gameHistoryDao.deleteByPackageName(packageName);
				gameHistoryDao.close();
				
				DownloadDao downloadDao = new DownloadDao(context);
				DownloadTask downloadTask = downloadDao.findByPackageName(packageName);
				if (downloadTask != null) {
					// Status 7 is the value the install branch looks for when it restores the task
					// to status 4.
					downloadDao.updateStatus(packageName, Integer.valueOf(7));
				}
				downloadDao.close();
				
				// Drops the package from PackageChecker's static checkedPackages collection when
				// that collection has been created.
				if(PackageChecker.checkedPackages != null){
					PackageChecker.checkedPackages.remove(packageName);
				}
				
				DownloadObserverHub.postState(0, null);

			}
		} catch (Exception e) {
			ErrorLogger.log(getClass(), e);
		}
	}
}
