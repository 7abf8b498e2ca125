package com.norvarel.jifenqiang.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 异步取图标和截图；取到后在 parent 里找 tag 为该地址的 ImageView 设上。
 */
public class ImageLoader {
	private static final Map<String, Bitmap> cache = new HashMap<String, Bitmap>();
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static void loadImage(int id, Context context, final String url, final View parent) {
		if (url == null || parent == null) {
			return;
		}
		synchronized (cache) {
			if (cache.containsKey(url)) {
				show(parent, url, cache.get(url));
				return;
			}
		}
		final String address = url;
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					InputStream in = new URL(address).openStream();
					try {
						bitmap = BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
				} catch (Exception e) {
					Logger.info("image failed: " + address);
				}
				if (bitmap == null) {
					return;
				}
				synchronized (cache) {
					cache.put(url, bitmap);
				}
				final Bitmap image = bitmap;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						show(parent, url, image);
					}
				});
			}
		}).start();
	}

	public static void loadIcon(String url, Context context, int id, View parent) {
		loadImage(id, context, url, parent);
	}

	static void show(View parent, String url, Bitmap bitmap) {
		View view = parent.findViewWithTag(url);
		if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(bitmap);
		}
	}
}
