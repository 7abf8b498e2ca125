/*
 * Performs an HTTP GET on the lottery activity's url and sends the response status code to its
 * handler in Message.what.
 */
package com.talretor.hb.app.ui.activity;

import android.os.Message;

import com.talretor.hb.app.util.HttpUtil;

import org.apache.http.HttpResponse;

class UrlStatusChecker implements Runnable {
    final HBLotteryWebView webView;

    UrlStatusChecker(HBLotteryWebView webView) {
        this.webView = webView;
    }

    @Override
    public void run() {
        Message msg = new Message();
        try {
            HttpResponse response = HttpUtil.get(webView.url);
            int statusCode = response.getStatusLine().getStatusCode();
            msg.what = statusCode;
            webView.handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
