package com.talretor.hb.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import alvoVan.max.db.model.AppConfig;

/**
 * Starts the app's screens with their extras, and gives the "ap" value the requests send
 * (device token and push token, as the requests that build it themselves do).
 */
public class ActivityLauncher {

	public static void startActivity(Context context, Class<?> target, Bundle extras) {
		Intent intent = new Intent(context, target);
		if (extras != null) {
			intent.putExtras(extras);
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void launch(Context context, Class<?> target, Bundle extras) {
		startActivity(context, target, extras);
	}

	public static void start(Context context, Class<?> target, Bundle extras) {
		startActivity(context, target, extras);
	}

	/** "deviceToken,pushToken". */
	public static String getDeviceInfo() {
		return AppConfig.getDeviceToken() + "," + AppConfig.getPushToken();
	}

	public static String getAppInfo() {
		return getDeviceInfo();
	}

	public static String getLoginInfo() {
		return getDeviceInfo();
	}
}
