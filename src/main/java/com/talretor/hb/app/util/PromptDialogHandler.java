/*
 * Handles the confirm message (100) of the no-network prompt by dismissing the dialog and opening
 * a system settings screen so the user can turn on a connection.
 */
package com.talretor.hb.app.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

class PromptDialogHandler extends Handler {

    private final PromptDialogManager owner;

    PromptDialogHandler(PromptDialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 100:
                DialogHelper.dismissDialog(owner.promptDialog);
                // Above SDK level 13 it opens the general settings screen, otherwise the wireless
                // settings. Both casts require the last context given to PromptDialogManager to be
                // an Activity.
                if (Build.VERSION.SDK_INT > 13) {
                    ((Activity) PromptDialogManager.appContext).startActivityForResult(
                          new Intent(Settings.ACTION_SETTINGS), 0);
                } else {
                    ((Activity) PromptDialogManager.appContext).startActivityForResult(
                          new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS), 0);
                }
                break;
        }

    }
}
