/*
 * Receives the PayTask reply for the other-fill form. It closes the loading dialog, then shows the
 * description either in a confirm dialog on success or in a dialog with a back button on failure.
 * On code 101 it closes the registered activities.
 */
package com.talretor.hb.app.ui.fill;

import android.os.Handler;
import android.os.Message;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.DialogHelper;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request2.PayTask;

class HandOtherFillHandler extends Handler {
    final HBHandOtherFillApp app;

    HandOtherFillHandler(HBHandOtherFillApp app) {
        this.app = app;
    }

    @Override
    public void handleMessage(Message msg) {

        try {
            switch (msg.what) {
                case 4832:
                    DialogHelper.dismissDialog(app.loadingDialog);
                    PayTask otherFillTask = (PayTask) msg.obj;
                    if (otherFillTask.isSuccess()) {
                        // The success dialog is given app.handler and code 101, the value handled
                        // below.
                        DialogHelper.showDialog(app.context, app.handler, app.getResources().getString(R.string.auth_success),
                                otherFillTask.getDescription(), app.getString(R.string.btn_confirm_my_know), null, 101, 0);
                    } else {
                        DialogHelper.showTitledDialogWithOkText(app.context, app.getString(R.string.auth_success),
                                otherFillTask.getDescription(), "返回", -2);

                    }
                    break;
                case 101:
                    // This screen is added just before finishAllActivities runs; the item list
                    // screen is added earlier, in OtherFillItemClickListener.
                    MaxApplication.addActivity(app);
                    MaxApplication.finishAllActivities();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
