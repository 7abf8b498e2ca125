package com.talretor.hb.app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import alvoVan.max.db.NumberLocator;

/**
 * Runs the NumberLocator lookup off the calling thread and posts the first element of its result
 * as what 0.
 */
class ApnQueryThread extends Thread {
    final Context context;
    final String key;
    final Handler handler;
    final ImageLoader4 owner;

    ApnQueryThread(ImageLoader4 owner, Context context, String key, Handler handler) {
        this.owner = owner;
        this.context = context;
        this.key = key;
        this.handler = handler;
    }

    public void run() {
        NumberLocator l = new NumberLocator(this.context);
        String result = l.lookup(this.key)[0];
        Message msg = this.handler.obtainMessage(0, result);
        this.handler.sendMessage(msg);
    }
}
