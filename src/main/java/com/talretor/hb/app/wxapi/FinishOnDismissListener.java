/*
 * Dismiss listener that finishes the handler's activity. LoginResultHandler attaches it to the
 * failure tip dialog, so closing that message ends the screen.
 */
package com.talretor.hb.app.wxapi;

import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    final LoginResultHandler handler;

    FinishOnDismissListener(LoginResultHandler handler) {

        this.handler = handler;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        handler.activity.finish();
    }
}
