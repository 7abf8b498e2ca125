package com.talretor.hb.app.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

/**
 * Loads and decodes off the creating thread, then posts the possibly null drawable as what 0.
 */
class ImageLoadThread extends Thread {
    final ImageLoader3 loader;
    final String url;
    final Handler handler;
    final boolean key;

    ImageLoadThread(ImageLoader3 loader, String url, boolean key, Handler handler) {
        this.loader = loader;
        this.url = url;
        this.key = key;
        this.handler = handler;
    }

    public void run() {
        Drawable bitmap = ImageLoader3.loadDrawable(this.url, this.key);
        Message msg = this.handler.obtainMessage(0, bitmap);
        this.handler.sendMessage(msg);
    }
}
