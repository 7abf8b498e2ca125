/*
 * Dismiss listener that finishes the WXEntryActivity only while its loading flag is still false;
 * once LoginResultHandler sets it to true, dismissing no longer closes the screen.
 */
package com.talretor.hb.app.wxapi;

import android.content.DialogInterface;

class ExitOnDismissListener implements DialogInterface.OnDismissListener {
    final WXEntryActivity activity;

    ExitOnDismissListener(WXEntryActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!activity.loading) {
            activity.finish();
        }
    }
}
