/*
 * Handles the TransferTask reply. It closes the loading dialog, then shows the description either
 * in a dialog whose confirm button is given code 101 on success, or in a dialog with a back button
 * on failure. Code 101 closes this screen.
 */
package com.talretor.hb.app.ui.fill;

import android.os.Handler;
import android.os.Message;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.DialogHelper;

import alvoVan.max.request2.TransferTask;

class SendTransHandler extends Handler {
    final HBSendTransMessageApp app;

    SendTransHandler(HBSendTransMessageApp app) {
        this.app = app;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 4800:
                DialogHelper.dismissDialog(app.loadingDialog);
                TransferTask transferTask = (TransferTask) msg.obj;

                if (transferTask.isSuccess()) {
                    DialogHelper.showDialog(app.context, app.handler,
                            app.getString(R.string.auth_success), transferTask.getDescription(),
                            app.getString(R.string.btn_confirm_my_know), null, 101, 0);
                } else {
                    DialogHelper.showTitledDialogWithOkText(app.context,
                            app.getString(R.string.auth_success), transferTask.getDescription(), "返回",
                            -2);
                }
                break;
            case 101:
                // Here 101 finishes only this screen, unlike HandOtherFillHandler, which closes
                // every registered activity.
                app.finish();
                break;
            default:
                break;
        }
    }
}
