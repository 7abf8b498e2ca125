/*
 * Loads one image on a background thread, caches it and reports through a handler. The message
 * starts as failureCode with a null obj and becomes successCode with the URL as obj only when the
 * stream opens and decodes to a bitmap; either way exactly one message is sent.
 */
package com.talretor.hb.app.ui.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.talretor.hb.app.util.BitmapUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

class ImageLoadThread extends Thread {
	final MaxPushDialog dialog;
	private String url;
	private Handler handler;
	private int successCode;
	private int failureCode;

	public ImageLoadThread(MaxPushDialog dialog, String url, Handler handler, int successCode, int failureCode) {
		this.dialog = dialog;
		this.url = url;
		this.handler = handler;
		this.successCode = successCode;
		this.failureCode = failureCode;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = failureCode;
		message.obj = null;
		InputStream is = BitmapUtils.openStream(url);
		if (is != null) {
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			try {
				is.close();
			} catch (IOException e) {
			}
			if (bitmap != null) {
				// The drawable is stored under its URL and the map is written back, so whoever
				// receives the URL can fetch it from that cache.
				BitmapDrawable bd = new BitmapDrawable(bitmap);
				HashMap<String, Drawable> map = dialog.dataStore.getDrawableCache();
				map.put(url, bd);
				dialog.dataStore.setDrawableCache(map);
				message.what = successCode;
				message.obj = url;
			}
		}
		handler.sendMessage(message);
	}

}
