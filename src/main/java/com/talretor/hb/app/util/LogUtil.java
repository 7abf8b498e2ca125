package com.talretor.hb.app.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The app's log: writes to logcat while logging is on (dial code *1001# / *1002#) and saves
 * interface logs under /sdcard/handbb/, from where LogUploader sends them.
 */
public class LogUtil {

	private static final String TAG = "hb";

	private static boolean logEnabled = AppConstants.debugEnabled;

	public static void setLogEnabled(boolean enabled) {
		logEnabled = enabled;
	}

	/** Back to the built-in setting. */
	public static void reset() {
		logEnabled = AppConstants.debugEnabled;
	}

	private static void write(int priority, String tag, String msg) {
		if (logEnabled) {
			Log.println(priority, tag == null || tag.length() == 0 ? TAG : tag, String.valueOf(msg));
		}
	}

	public static void log(String msg) { write(Log.DEBUG, TAG, msg); }
	public static void log(String tag, String msg) { write(Log.DEBUG, tag, msg); }
	public static void debug(String msg) { write(Log.DEBUG, TAG, msg); }
	public static void debug(String tag, String msg) { write(Log.DEBUG, tag, msg); }
	public static void d(String tag, String msg) { write(Log.DEBUG, tag, msg); }
	public static void debugTag(String tag, String msg) { write(Log.DEBUG, tag, msg); }
	public static void print(String msg) { write(Log.DEBUG, TAG, msg); }
	public static void trace(String msg) { write(Log.VERBOSE, TAG, msg); }
	public static void verbose(String tag, String msg) { write(Log.VERBOSE, tag, msg); }
	public static void info(String msg) { write(Log.INFO, TAG, msg); }
	public static void info(String tag, String msg) { write(Log.INFO, tag, msg); }
	public static void warn(String tag, String msg) { write(Log.WARN, tag, msg); }
	public static void error(String msg) { write(Log.ERROR, TAG, msg); }
	public static void error(String tag, String msg) { write(Log.ERROR, tag, msg); }
	public static void logError(String msg) { write(Log.ERROR, TAG, msg); }
	public static void logError(String tag, String msg) { write(Log.ERROR, tag, msg); }

	/** Day, used inside file names split on "_". */
	public static String getDate() {
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}

	public static String getTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public static String getTimeStamp() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	/** Appends the buffer to /sdcard/handbb/name. */
	public static void saveToFile(String name, StringBuffer content) {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return;
		}
		File dir = new File(Environment.getExternalStorageDirectory(), "handbb");
		dir.mkdirs();
		try {
			FileWriter writer = new FileWriter(new File(dir, name), true);
			try {
				writer.write(content.toString());
			} finally {
				writer.close();
			}
		} catch (Exception e) {
			Log.w(TAG, e);
		}
	}
}
