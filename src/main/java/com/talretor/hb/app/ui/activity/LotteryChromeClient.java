/*
 * On each received title, adds the page URL to the activity's history, maps that URL to the title
 * in titleByUrl, and shows the title in the title view.
 */
package com.talretor.hb.app.ui.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class LotteryChromeClient extends WebChromeClient {
    final HBLotteryWebView webView;

    LotteryChromeClient(HBLotteryWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        webView.history.add(view.getUrl());
        webView.titleByUrl.put(view.getUrl(), title);
        webView.titleView.setText(title);
    }
}
