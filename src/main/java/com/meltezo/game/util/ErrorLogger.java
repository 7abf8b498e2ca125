package com.meltezo.game.util;

import android.util.Log;

public class ErrorLogger {

	public static void log(Class<?> source, Throwable e) {
		Log.e("soxan", source.getName(), e);
	}
}
