/*
 * Handler tied to one key: the Drawable carried in each message's obj is handed, with that key, to
 * the DrawableCallback on the thread of this Handler's looper.
 */
package com.talretor.hb.app.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class ImageLoadHandler extends Handler {
    final DrawableCallback callback;
    final String key;
    final ImageLoader2 manager;

    ImageLoadHandler(ImageLoader2 drawableManager, DrawableCallback drawableCallback, String s) {
        manager = drawableManager;
        callback = drawableCallback;
        key = s;
    }

    @Override
    public void handleMessage(Message message) {
        callback.onDrawableLoaded((Drawable) message.obj, key);
    }
}
