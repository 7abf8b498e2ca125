/*
 * Gets the status code for the activity's url through getStatusCode and sends it to the activity's
 * handler in Message.what, so the result is handled on that handler's thread.
 */
package com.talretor.hb.app.ui.activity;

import android.os.Message;

class UrlCheckRunnable implements Runnable {
    final HBMyInnerWebView webView;

    UrlCheckRunnable(HBMyInnerWebView webView) {
        this.webView = webView;
    }

    @Override
    public void run() {
        Message msg = new Message();
        int statusCode = this.webView.getStatusCode(this.webView.url);
        msg.what = statusCode;
        this.webView.handler.sendMessage(msg);
    }
}
