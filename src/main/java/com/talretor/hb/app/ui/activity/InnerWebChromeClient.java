/*
 * Tracks page-load progress for the inner web view activity. The spinner stays visible until
 * progress reaches 100; then it is hidden, the navigation buttons are refreshed, and one extra
 * toolbar control may be revealed, depending on the activity's mode.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.talretor.hb.app.R;

class InnerWebChromeClient extends WebChromeClient {
    final HBMyInnerWebView webView;

    InnerWebChromeClient(HBMyInnerWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onProgressChanged(WebView paramWebView, int progress) {
        if (progress == 100) {
            this.webView.findViewById(R.id.loading_spinner).setVisibility(View.GONE);
            this.webView.updateNavButtons();

            // At most one control is shown, tested in order: the more button in soft-update mode;
            // the more button in modeFlag mode if a non-empty "type" extra exists; otherwise the
            // share button when shareObj is set.
            if (this.webView.isSoftUpdate) {
                this.webView.findViewById(R.id.navbar_more).setVisibility(View.VISIBLE);
            } else if (this.webView.modeFlag) {
                if (this.webView.getIntent().getStringExtra("type") != null
                        && !this.webView.getIntent().getStringExtra("type").equals("")) {
                    this.webView.findViewById(R.id.navbar_more).setVisibility(View.VISIBLE);
                }
            } else {
                if (this.webView.shareObj != null) {
                    this.webView.findViewById(R.id.share).setVisibility(View.VISIBLE);
                }
            }
        } else {
            this.webView.findViewById(R.id.loading_spinner).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
    }
}
