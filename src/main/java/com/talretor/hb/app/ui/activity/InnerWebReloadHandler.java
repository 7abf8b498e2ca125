/*
 * Reloads the activity's stored url into its WebView whenever any message arrives, whatever its
 * what value or contents.
 */
package com.talretor.hb.app.ui.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 重新加载处理器
 */
class InnerWebReloadHandler extends Handler {
    final HBMyInnerWebView webView;

    InnerWebReloadHandler(HBMyInnerWebView webView) {
        this.webView = webView;
    }

    @Override
    public void handleMessage(Message msg) {
        this.webView.webView.loadUrl(this.webView.url);
    }
}
