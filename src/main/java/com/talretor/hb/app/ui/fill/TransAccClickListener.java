/*
 * Routes taps on the transfer menu by the text in the view's tag. The send-notice entry opens
 * HBSendTransMessageApp with the amount. The other four entries store their title in currentTitle,
 * show a loading dialog and start a TransAccTask with a fixed request id and result code.
 * TransAccHandler reads that result code and currentTitle to decide which screen shows the reply.
 */
package com.talretor.hb.app.ui.fill;

import android.os.Bundle;
import android.view.View;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.ActivityLauncher;
import com.talretor.hb.app.util.DialogHelper;

import alvoVan.max.request2.TransAccTask;

class TransAccClickListener implements View.OnClickListener {

    final HBTransAccApp app;

    TransAccClickListener(HBTransAccApp app) {
        this.app = app;
    }

    @Override
    public void onClick(View v) {

        // Tags are compared by exact text, and a tag matching none of the five labels does
        // nothing.
        Object tag = v.getTag();
        if ("转账账户信息".equals(tag)) {
            app.currentTitle = "转账账户信息";
            app.loadingDialog = DialogHelper.showPersistentDialog(app,
                    app.getResources().getString(R.string.loading));

            // Result code 100 makes TransAccHandler open the account list; 101 to 103 open the
            // tips screen instead.
            Thread taskThread = new Thread(new TransAccTask(app.handler, "17261", 100));
            taskThread.start();
        } else if ("发送转账通知".equals(tag)) {
            // A fresh Bundle replaces the earlier extras, so keys left by a previous launch are
            // not carried over.
            app.extras = new Bundle();
            app.extras.putString("ID", "");
            app.extras.putString("MONEY", app.money);
            ActivityLauncher.launch(app.context, HBSendTransMessageApp.class, app.extras);
        } else if ("电话银行转账".equals(tag)) {
            app.currentTitle = "电话银行转账";
            app.loadingDialog = DialogHelper.showPersistentDialog(app,
                    app.getResources().getString(R.string.loading));
            Thread taskThread = new Thread(new TransAccTask(app.handler, "17259", 101));
            taskThread.start();
        } else if ("柜台/ATM转账".equals(tag)) {
            app.currentTitle = "柜台/ATM转账";
            app.loadingDialog = DialogHelper.showPersistentDialog(app,
                    app.getResources().getString(R.string.loading));
            Thread taskThread = new Thread(new TransAccTask(app.handler, "17260", 102));
            taskThread.start();
        } else if ("网上银行转账".equals(tag)) {
            app.currentTitle = "网上银行转账";
            app.loadingDialog = DialogHelper.showPersistentDialog(app,
                    app.getResources().getString(R.string.loading));
            Thread taskThread = new Thread(new TransAccTask(app.handler, "17258", 103));
            taskThread.start();
        }

    }

}
