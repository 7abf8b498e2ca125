package com.talretor.hb.app.util;

import android.content.Context;

/**
 * Looks up the area of a phone number off the UI thread and hands it to the callback, with the
 * caller's code and the number.
 */
public class ImageLoader4 {

	private static ImageLoader4 instance;

	public static synchronized ImageLoader4 getInstance() {
		if (instance == null) {
			instance = new ImageLoader4();
		}
		return instance;
	}

	public void lookupArea(Context context, String number, int code, ResultCallback callback) {
		new ApnQueryThread(this, context, number, new ResultCallbackHandler(this, callback, code, number)).start();
	}

	public void queryArea(Context context, String number, int code, ResultCallback callback) {
		lookupArea(context, number, code, callback);
	}

	public void lookup(Context context, String number, int code, ResultCallback callback) {
		lookupArea(context, number, code, callback);
	}

	public void loadPhoto(Context context, String number, int code, ResultCallback callback) {
		lookupArea(context, number, code, callback);
	}
}
