package com.talretor.hb.app.util;

public class AppConstants {
	public static String QIHOO_APPSTORE_PACKAGE = "com.qihoo.appstore";

	static boolean debugEnabled = false;
}
