package com.talretor.hb.app.util;

import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads URL images off the UI thread and keeps them in a soft memory cache.
 */
public class ImageLoader2 {

	Map<String, SoftReference<Drawable>> memoryCache = new HashMap<String, SoftReference<Drawable>>();

	/** A cached image goes straight to the callback; otherwise it comes once loaded. */
	public void loadImage(String url, DrawableCallback callback) {
		SoftReference<Drawable> ref = memoryCache.get(url);
		if (ref != null && ref.get() != null) {
			callback.onDrawableLoaded(ref.get(), url);
			return;
		}
		new DrawableLoadThread(this, url, new ImageLoadHandler(this, callback, url)).start();
	}

	static Drawable loadDrawable(String url) {
		return ImageLoader3.loadDrawable(url, false);
	}
}
