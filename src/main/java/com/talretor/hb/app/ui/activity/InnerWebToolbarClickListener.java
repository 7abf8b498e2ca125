/*
 * Dispatches toolbar clicks by view id to the inner web view. Back and forward move through the
 * page history, refresh reloads, close finishes the activity, and any other id is ignored.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;

import com.talretor.hb.app.R;

/**
 * 工具栏的点击监听
 */
class InnerWebToolbarClickListener implements View.OnClickListener {
    final HBMyInnerWebView webView;

    InnerWebToolbarClickListener(HBMyInnerWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                this.webView.webView.goBack();
                break;
            case R.id.btn_forward:
                this.webView.webView.goForward();
                break;
            case R.id.btn_refresh:
                // Refresh first hides the same control that InnerWebChromeClient reveals at 100%
                // progress, using the same three-way test. The control therefore reappears only
                // after the reloaded page finishes loading.
                if (this.webView.isSoftUpdate) {
                    this.webView.findViewById(R.id.navbar_more).setVisibility(View.GONE);
                } else if (this.webView.modeFlag) {
                    if (this.webView.getIntent().getStringExtra("type") != null
                            && !this.webView.getIntent().getStringExtra("type").equals("")) {
                        this.webView.findViewById(R.id.navbar_more).setVisibility(View.GONE);
                    }
                } else {
                    if (this.webView.shareObj != null) {
                        this.webView.findViewById(R.id.share).setVisibility(View.GONE);
                    }
                }
                this.webView.webView.reload();
                break;
            case R.id.btn_close:
                this.webView.finish();
                break;
            default:
                break;
        }
    }
}
