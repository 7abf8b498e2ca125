package com.talretor.hb.app.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.project.im.SmsChangeListener;

/**
 * 短信库监听的单例：registerObserver开始监听，unregister停止
 */
public class SmsObserver {

	private static SmsObserver instance;

	private alvoVan.max.project.im.SmsObserver observer;

	/** 转发模式：短信变化交给当前页面处理 */
	boolean forwardMode = true;

	public static synchronized SmsObserver getInstance() {
		if (instance == null) {
			instance = new SmsObserver();
		}
		return instance;
	}

	public void registerObserver() {
		if (observer == null) {
			MaxApplication app = MaxApplication.getInstance();
			observer = new alvoVan.max.project.im.SmsObserver(app, new Handler(Looper.getMainLooper()));
			observer.setListener(new SmsChangeListener() {
				@Override
				public void onSmsChanged() {
					if (!forwardMode) {
						forwardCarrierReply();
					}
				}
			});
			app.getContentResolver().registerContentObserver(alvoVan.max.project.im.SmsObserver.SMS_URI, true,
					observer);
		}
	}

	public void setForwardMode(boolean forwardMode) {
		this.forwardMode = forwardMode;
	}

	public void unregister() {
		if (observer != null) {
			MaxApplication.getInstance().getContentResolver().unregisterContentObserver(observer);
			observer = null;
		}
	}

	/**
	 * The newest inbox message from a carrier short number received since the last query was sent
	 * (prefs "mes_id", "sendTime") goes to the carrier query screen as "CXLL_GET_SMS_ACTION"; its
	 * date becomes the new mark, so one reply is forwarded once.
	 */
	void forwardCarrierReply() {
		MaxApplication app = MaxApplication.getInstance();
		SharedPreferences prefs = app.getSharedPreferences("mes_id", Context.MODE_PRIVATE);
		long sendTime = prefs.getLong("sendTime", 0);
		Cursor cursor = app.getContentResolver().query(Uri.parse("content://sms/inbox"), new String[] { "body", "date" },
				"address in ('10086', '10010', '10001') and date > ?", new String[] { String.valueOf(sendTime) },
				"date desc");
		if (cursor == null) {
			return;
		}
		try {
			if (cursor.moveToFirst()) {
				prefs.edit().putLong("sendTime", cursor.getLong(1)).commit();
				Intent intent = new Intent("CXLL_GET_SMS_ACTION");
				intent.putExtra("body", cursor.getString(0));
				LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
			}
		} finally {
			cursor.close();
		}
	}
}
