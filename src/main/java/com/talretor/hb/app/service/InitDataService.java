package com.talretor.hb.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.talretor.hb.app.session.ContactCache;
import com.talretor.hb.app.session.ContactManager;

/**
 * 进入主界面后在后台加载通讯录、群组好友和通话记录
 */
public class InitDataService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		ContactManager.getInstance(this).startLoading();
		ContactManager.getInstance(this).startSyncThread();
		ContactCache.getInstance(this).refresh();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
