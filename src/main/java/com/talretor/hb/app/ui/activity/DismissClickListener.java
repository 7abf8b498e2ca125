/*
 * Dismisses the dialog passed in at construction whenever the attached view is clicked, leaving
 * the web view activity open.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final HBMyInnerWebView webView;
    final Dialog dialog;

    DismissClickListener(HBMyInnerWebView webView, Dialog dialog) {
        this.webView = webView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
