/*
 * Filters navigation inside the inner web view and cancels every load that reports an SSL error.
 */
package com.talretor.hb.app.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class InnerWebViewClient extends WebViewClient {
    final HBMyInnerWebView webView;

    InnerWebViewClient(HBMyInnerWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView not to load the URL itself.
        boolean override = true;

        // tel: and sms: links go to the system as VIEW intents. http and https URLs, and any other
        // URL whose status check is not 404, load normally. All other URLs are stopped.
        if (url.startsWith("tel:") || url.startsWith("sms:")) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            this.webView.startActivity(intent);
        } else if (url.startsWith("http://") || url.startsWith("https://")
                || this.webView.getStatusCode(url) != 404) {
            override = false;
        } else {
            view.stopLoading();
        }

        return override;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }
}
