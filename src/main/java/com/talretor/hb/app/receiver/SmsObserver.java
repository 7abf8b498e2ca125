package com.talretor.hb.app.receiver;

import android.os.Handler;
import android.os.Looper;

import alvoVan.max.project.im.MaxApplication;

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
}
