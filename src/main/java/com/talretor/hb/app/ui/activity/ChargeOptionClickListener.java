/*
 * Opens a charge-related screen from the inner web view, chosen by the "type" string in the args
 * Bundle. "1" opens HBFillListApp with CHARGE_SELF set true, "2" opens MemberAccountApp, and any
 * other value does nothing.
 */
package com.talretor.hb.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.talretor.hb.app.ui.fill.HBFillListApp;
import com.talretor.hb.app.util.ActivityLauncher;

class ChargeOptionClickListener implements View.OnClickListener {
    final HBMyInnerWebView webView;
    final Bundle args;

    ChargeOptionClickListener(HBMyInnerWebView webView, Bundle args) {
        this.webView = webView;
        this.args = args;
    }

    @Override
    public void onClick(View view) {
        // args must hold a non-null "type", because equals is called on it directly.
        if (this.args.getString("type").equals("1")) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("CHARGE_SELF", true);
            ActivityLauncher.start(this.webView, HBFillListApp.class, bundle);
        } else if (this.args.getString("type").equals("2")) {
            ActivityLauncher.start(this.webView, MemberAccountApp.class, null);
        }
    }
}
