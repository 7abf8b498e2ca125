/*
 * Saves the tip dialog's choice and then closes it. The layout's Boolean tag is stored inverted as
 * "isNextTip", and the app id, parsed as an int, is stored as "version". Both are committed before
 * the dialog is dismissed.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import alvoVan.max.db.model.AppConfig;

class TipDismissClickListener implements View.OnClickListener {
    final HBMyInnerWebView webView;
    final LinearLayout layout;
    final Dialog dialog;

    TipDismissClickListener(HBMyInnerWebView webView, LinearLayout layout, Dialog dialog) {
        this.webView = webView;
        this.layout = layout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The layout's tag must be a Boolean; a null tag throws when unboxed.
        boolean isOpen = (Boolean) this.layout.getTag();

        this.webView.prefsEditor.putBoolean("isNextTip", !isOpen);
        // Integer.parseInt throws NumberFormatException if getAppId does not return a plain
        // integer string.
        this.webView.prefsEditor.putInt("version", Integer.parseInt(AppConfig.getAppId()));// 目前的版本号
        this.webView.prefsEditor.commit();
        this.dialog.dismiss();
    }
}
