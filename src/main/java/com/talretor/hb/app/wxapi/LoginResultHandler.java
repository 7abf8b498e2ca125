/*
 * Main-thread handler for the share-content result (what 4704). It closes the loading dialog, then
 * either copies the fetched content into WXEntryActivity and calls dispatchShare, or shows the
 * failure description in a tip dialog that finishes the activity when it is dismissed.
 */
package com.talretor.hb.app.wxapi;

import android.os.Handler;
import android.os.Message;

import com.talretor.hb.app.util.DialogHelper;

import alvoVan.max.request2.ShareContentTask;

class LoginResultHandler extends Handler {
    final WXEntryActivity activity;

    LoginResultHandler(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages with any other "what" value are ignored. msg.obj must be a
        // ShareContentTask, or the cast throws.
        if (msg.what == 4704) {
            // The loading dialog is dismissed only while activity.canContinue() returns true.
            if (activity.canContinue()) {
                DialogHelper.dismissDialog(activity.loadingDialog);
            }
            ShareContentTask result = (ShareContentTask) msg.obj;
            // This is set in both the success and failure paths. ExitOnDismissListener finishes
            // the activity only while this flag is false.
            activity.loading = true;
            if (result.isSuccess()) {// 获取成功，保存分享内容并分享
                activity.summary = result.summary;
                activity.targetUrl = result.targetUrl;
                activity.imageUrl = result.imageUrl;
                activity.title = result.title;

                // Once pendingFlag is true, later results leave the text list alone. textContent
                // is split on ';', so "a;b" gives two entries.
                if (result.textContent != null && !activity.pendingFlag) {
                    activity.pendingFlag = true;
                    String[] s = result.textContent.split(";");
                    activity.textList.setContent(s);
                    activity.textList.populate();
                }

                activity.dispatchShare();

            } else {
                activity.tipDialog = DialogHelper.showMessage(activity, result.getDescription());
                activity.tipDialog.setOnDismissListener(new FinishOnDismissListener(this));
            }
        }
    }
}
