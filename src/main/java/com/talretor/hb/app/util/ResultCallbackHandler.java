package com.talretor.hb.app.util;

import android.os.Handler;
import android.os.Message;

/**
 * Hands back the code and text fixed at creation together with the string result carried in the
 * message.
 */
class ResultCallbackHandler extends Handler {
    final ImageLoader4 owner;
    final ResultCallback callback;
    final int code;
    final String text;

    ResultCallbackHandler(ImageLoader4 owner, ResultCallback callback, int code, String text) {
        this.owner = owner;
        this.callback = callback;
        this.code = code;
        this.text = text;
    }

    public void handleMessage(Message msg) {
        this.callback.onResult(this.code, (String) msg.obj, this.text);
    }
}
