/*
 * Decides how the inner web view handles download requests: some URLs are downloaded in the app
 * and the rest are opened in a browser.
 */
package com.talretor.hb.app.ui.activity;

import android.webkit.DownloadListener;

class InnerDownloadListener implements DownloadListener {
    final HBMyInnerWebView webView;

    InnerDownloadListener(HBMyInnerWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype, long contentLength) {
        // The check is case-sensitive, so only URLs ending exactly in ".apk" go to downloadFile;
        // ".APK" goes to openInBrowser.
        if (url.endsWith(".apk")) {
            this.webView.downloadFile(url);
        } else {
            this.webView.openInBrowser(url);
        }
    }
}
