/*
 * Click handler for the HBTencentWebView toolbar. Close finishes the screen, back and forward step
 * through the inner WebView's history, refresh reloads the page, and other view ids do nothing.
 */
package com.talretor.hb.app.wxapi;

import android.view.View;

import com.talretor.hb.app.R;

class WebNavClickListener implements View.OnClickListener {
    final HBTencentWebView webView;

    WebNavClickListener(HBTencentWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_webview_close:
                webView.finish();
                break;

            case R.id.ib_webview_back:
                webView.webView.goBack();
                break;

            case R.id.ib_webview_forward:
                webView.webView.goForward();
                break;

            case R.id.ib_webview_refresh:
                // The progress view is shown right away, and TencentAuthWebViewClient hides it
                // again in onPageFinished.
                webView.findViewById(R.id.popup_window_progress).setVisibility(View.VISIBLE);
                webView.webView.reload();
                break;
            default:
                break;
        }
    }
}
