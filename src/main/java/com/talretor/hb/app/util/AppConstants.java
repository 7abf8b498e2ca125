package com.talretor.hb.app.util;

public class AppConstants {
	public static String QIHOO_APPSTORE_PACKAGE = "com.qihoo.appstore";
	/** Where the store APK is downloaded from: this machine (the stand-in server), under the file name the screen checks. */
	public static String QIHOO_APPSTORE_URL = "http://127.0.0.1:8080/com.qihoo.appstore_120000015.apk";

	static boolean debugEnabled = false;
}
