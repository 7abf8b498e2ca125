/*
 * Reacts to connectivity broadcasts in one of two ways. When mobile data is connected and Wi-Fi is
 * not, it sends state 100 to DownloadObserverHub if an observer is registered. Otherwise, if
 * either network is connected, it restarts up to three download tasks stored with state 1 through
 * DownloadButtonController.
 */
package com.meltezo.game.controller.net.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meltezo.game.controller.download.DownloadButtonController;
import com.meltezo.game.controller.download.DownloadDao;
import com.meltezo.game.controller.download.DownloadTask;
import com.meltezo.game.util.DownloadObserverHub;

import java.util.List;

public class NetstateReceiver extends BroadcastReceiver {
	/**
	 * Holds the context of the latest broadcast for the DAOs and the controller below.
	 */
	private Context context;
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Checked before the general case, so a mobile-only connection never resumes downloads;
		// this branch needs both NetworkInfo objects to be non-null.
		if(wifiNetworkInfo!=null && mobNetworkInfo!=null && mobNetworkInfo.isConnected()&& (!wifiNetworkInfo.isConnected())){//wifi改为移动网络
			if(DownloadObserverHub.getObserver() != null){
				DownloadObserverHub.notifyState(100);
			}
		}else if((wifiNetworkInfo!=null && wifiNetworkInfo.isConnected()) || (mobNetworkInfo!=null && mobNetworkInfo.isConnected())){
			//恢复状态为1的下载任务，最多3个
			DownloadDao downloadDao = new DownloadDao(this.context);
			List<DownloadTask> list = downloadDao.findByState(Integer.valueOf(1));
			downloadDao.close();
			// Counts only tasks actually started; with tasks [t1, null, t3, t4, t5], t1, t3 and t4
			// start and the loop breaks at count 3.
			Integer count = 0;
			
			if(list != null && list.size()>0){
				DownloadButtonController downloadButtonController = new DownloadButtonController(this.context);
				for(int i=0;i<list.size();i++){
					DownloadTask downloadTask = list.get(i);
					if (downloadTask !=null ) {
						DownloadDao downloadDao2 = new DownloadDao(this.context);
						downloadTask.setState(Integer.valueOf(1));
						downloadDao2.update(downloadTask);
						downloadDao2.close();
						downloadButtonController.startDownload(downloadTask.getDownloadUrl(), downloadTask.getPackageName());
						count++;
						if(count>=3){
							break;
						}
					}
				}
			}
		}
		
	}

}
