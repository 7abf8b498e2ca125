/*
 * Opens WXEntryActivity from the inner web view, copying every extra of the web view's own
 * launching intent, so the new screen gets the same data.
 */
package com.talretor.hb.app.ui.activity;

import android.content.Intent;
import android.view.View;

import com.talretor.hb.app.wxapi.WXEntryActivity;

class WxEntryClickListener implements View.OnClickListener {
    final HBMyInnerWebView webView;

    WxEntryClickListener(HBMyInnerWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onClick(View paramView) {
        Intent localIntent = new Intent(this.webView, WXEntryActivity.class);
        localIntent.putExtras(this.webView.getIntent());
        this.webView.startActivity(localIntent);
    }
}
