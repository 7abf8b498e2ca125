package com.talretor.hb.app.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

/**
 * Loads a drawable and stores it in the loader's memory cache under its URL. It then posts the
 * drawable with what 0.
 */
class DrawableLoadThread extends Thread {
    final ImageLoader2 cache;
    final Handler handler;
    final String url;

    DrawableLoadThread(ImageLoader2 cache, String url, Handler handler) {
        this.cache = cache;
        this.url = url;
        this.handler = handler;
    }

    public void run() {
        Drawable drawable = ImageLoader2.loadDrawable(this.url);
        // A soft reference lets the system reclaim the drawable under memory pressure.
        this.cache.memoryCache.put(this.url, new SoftReference(drawable));
        Message msg = this.handler.obtainMessage(0, drawable);
        this.handler.sendMessage(msg);
    }
}
