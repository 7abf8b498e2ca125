/*
 * Starts a download of the URL found in the "durl" extra of the web view activity's launching
 * intent, using the activity's downloadFile.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;

class DownloadUrlClickListener implements View.OnClickListener {
    final HBMyInnerWebView webView;

    DownloadUrlClickListener(HBMyInnerWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onClick(View paramView) {
        this.webView.downloadFile(this.webView.getIntent().getStringExtra("durl"));
    }
}
