/*
 * Handles the TransAccTask reply. The loading dialog closes first. A successful task is then
 * routed by its result code: 100 opens the account-info list and 101 to 103 open the tips screen,
 * each titled with the currentTitle set in TransAccClickListener. A failed task shows its
 * description as a toast.
 */
package com.talretor.hb.app.ui.fill;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.talretor.hb.app.ui.activity.HBShowTipsApp;
import com.talretor.hb.app.util.ActivityLauncher;
import com.talretor.hb.app.util.CustomToast;
import com.talretor.hb.app.util.DialogHelper;

import alvoVan.max.core.bean.model.TransAccountInfo;
import alvoVan.max.request2.TransAccTask;

import java.io.Serializable;
import java.util.List;

class TransAccHandler extends Handler {
    final HBTransAccApp app;

    TransAccHandler(HBTransAccApp app) {
        this.app = app;
    }

    @Override
    public void handleMessage(Message msg) {

        try {
            switch (msg.what) {
                case 4784:
                    DialogHelper.dismissDialog(app.loadingDialog);
                    TransAccTask task = (TransAccTask) msg.obj;
                    if (task.isSuccess()) {
                        switch (task.getResultCode()) {
                            case 100:
                                List<TransAccountInfo> list = task.getAccountList();
                                // A null or empty account list opens nothing and shows no message.
                                if (list != null && list.size() > 0) {
                                    app.extras = new Bundle();
                                    app.extras.putString("title", app.currentTitle);
                                    // The cast throws if the returned list is not Serializable,
                                    // and the catch below then closes the dialog.
                                    app.extras.putSerializable("list", (Serializable) list);
                                    ActivityLauncher.launch(app.context, HBTransAcckInfoApp.class, app.extras);
                                }
                                break;
                            case 101:
                            case 102:
                            case 103:
                                // These three codes share one path; the task's key is passed on as
                                // "key" next to the title.
                                String theTips = task.getKey();
                                app.extras = new Bundle();
                                app.extras.putString("title", app.currentTitle);
                                app.extras.putString("key", theTips);
                                ActivityLauncher.launch(app.context, HBShowTipsApp.class, app.extras);
                                break;

                            // Any other result code is ignored without feedback.
                            default:
                                break;
                        }
                    } else {
                        new CustomToast(app.context, task.getDescription());
                    }
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            if (!Thread.currentThread().isInterrupted())
                Thread.currentThread().interrupt();
            // Dismissing again here covers exceptions thrown before or during the first dismissal.
            DialogHelper.dismissDialog(app.loadingDialog);
            e.printStackTrace();
        }
    }
}
