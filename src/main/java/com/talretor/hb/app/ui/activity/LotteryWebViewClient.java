/*
 * Controls navigation and loading feedback for the lottery web view: it hides the spinner when a
 * page finishes and cancels loads that have SSL errors.
 */
package com.talretor.hb.app.ui.activity;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talretor.hb.app.R;

class LotteryWebViewClient extends WebViewClient {
    final HBLotteryWebView webView;

    LotteryWebViewClient(HBLotteryWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || this.webView.getStatusCode(url) == 404) {
            view.stopLoading();
        } else {
            view.loadUrl(url);
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        this.webView.findViewById(R.id.loading_spinner).setVisibility(View.GONE);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

}
