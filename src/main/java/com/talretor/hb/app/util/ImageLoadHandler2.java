package com.talretor.hb.app.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

/**
 * Runs the callback on the thread that created it. It keeps the URL because the message carries
 * only the drawable.
 */
class ImageLoadHandler2 extends Handler {
    final ImageLoader3 loader;
    final ImageLoadCallback callback;
    final String url;

    ImageLoadHandler2(ImageLoader3 loader, ImageLoadCallback callback, String url) {
        this.loader = loader;
        this.callback = callback;
        this.url = url;
    }

    public void handleMessage(Message msg) {
        this.callback.onImageLoaded((Drawable) msg.obj, this.url);
    }
}
