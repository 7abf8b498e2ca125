package com.norvarel.jifenqiang.util;

import android.util.Log;

public class Logger {
	private static final String TAG = "JiFenQiang";

	public static void log(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void info(String msg) {
		Log.i(TAG, msg);
	}

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}
}
