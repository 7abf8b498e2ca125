/*
 * Finishes the lottery web view activity when the close button is clicked. Clicks on views with
 * any other id match no case and do nothing.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;

import com.talretor.hb.app.R;

class LotteryClickListener implements View.OnClickListener {
    final HBLotteryWebView webView;

    LotteryClickListener(HBLotteryWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                webView.finish();
                break;
        }
    }
}
