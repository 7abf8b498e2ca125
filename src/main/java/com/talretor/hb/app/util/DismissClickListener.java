/*
 * Click handler that only dismisses its dialog; DialogHelper's input dialog uses it for the
 * negative button.
 */
package com.talretor.hb.app.util;

import android.view.View;

import com.talretor.hb.app.ui.view.LoadingDialog;

final class DismissClickListener implements View.OnClickListener {
    final LoadingDialog dialog;

    DismissClickListener(LoadingDialog msgDialog) {
        this.dialog = msgDialog;
    }

    public void onClick(View paramView) {
        dialog.dismiss();
    }
}
