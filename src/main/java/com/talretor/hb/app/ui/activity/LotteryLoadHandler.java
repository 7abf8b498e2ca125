/*
 * Reacts on the handler's thread to an HTTP status code delivered in Message.what. A code of 200
 * or 500 loads the activity's url into its WebView; any other code hides the spinner and shows a
 * short toast about the weak network.
 */
package com.talretor.hb.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.talretor.hb.app.R;

class LotteryLoadHandler extends Handler {
    final HBLotteryWebView webView;

    LotteryLoadHandler(HBLotteryWebView webView) {
        this.webView = webView;
    }

    @Override
    public void handleMessage(Message statusStr) {
        if (statusStr.what == 200 || statusStr.what == 500) {
            this.webView.webView.loadUrl(this.webView.url);
        } else {
            this.webView.findViewById(R.id.loading_spinner).setVisibility(View.GONE);
            Toast.makeText(this.webView, "您的网络不给力啊!", Toast.LENGTH_SHORT).show();
        }
    }
}
