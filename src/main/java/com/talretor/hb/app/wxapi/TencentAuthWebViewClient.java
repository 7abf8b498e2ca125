/*
 * WebView client for the HBTencentWebView authorization page. It shows the progress view while a
 * page loads, hides it and refreshes the nav buttons when the page ends, and watches each started
 * URL for "access_token=". When that appears, it parses the token into webView.oauth, returns the
 * oauth object as the result with code 2, destroys the WebView and closes the screen.
 */
package com.talretor.hb.app.wxapi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talretor.hb.app.R;

class TencentAuthWebViewClient extends WebViewClient {
    final HBTencentWebView webView;

    TencentAuthWebViewClient(HBTencentWebView webView) {
        this.webView = webView;
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        webView.findViewById(R.id.popup_window_progress).setVisibility(View.GONE);
        webView.updateNavButtons();
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        webView.findViewById(R.id.popup_window_progress).setVisibility(View.VISIBLE);
        Log.i("OAuthV2AuthorizeWebView", "WebView onPageStarted...");
        // 含授权令牌的地址不写入日志
        if (url.indexOf("access_token=") == -1) {
            Log.i("OAuthV2AuthorizeWebView", "URL = " + url);
        }

        if (url.indexOf("access_token=") != -1) {
            // The substring starts at the parameter, so "...#access_token=abc&x=1" passes
            // "access_token=abc&x=1", together with webView.oauth, to b_2.a.
            com.tencent.weibo.f.b_2.a(url.substring(url.indexOf("access_token=")), webView.oauth);
            Intent i = new Intent();
            i.putExtra("oauth", webView.oauth);
            webView.setResult(2, i);
            view.destroyDrawingCache();
            view.destroy();
            webView.finish();
        }
        super.onPageStarted(view, url, favicon);
    }


    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Any SSL error cancels the page load instead of proceeding.
        handler.cancel();
    }
}
