/*
 * Drives the callback screen from messages. Message 4544 carries a ContactsSync task in obj and
 * its result in arg1, while codes 1 and 2 are the two button codes passed to
 * DialogHelper.showDialog in the low-balance branch. On success the timeout starts and a call
 * record is written; the low-balance result stops the timeout and asks to recharge; any other
 * result shows the task's description and finishes. The handler shares finished, loadingDialog,
 * handler and timeoutTask with HBCallBackView and CallBackTimeoutTask.
 */
package com.talretor.hb.app.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.talretor.hb.app.ui.fill.HBFillListApp;
import com.talretor.hb.app.util.ActivityLauncher;
import com.talretor.hb.app.util.CustomToast;
import com.talretor.hb.app.util.DialogHelper;
import alvoVan.max.db.model.AppConfig;
import alvoVan.max.db.records.CallRecordDao;
import alvoVan.max.request2.ContactsSync;

@SuppressLint("HandlerLeak")
class CallBackHandler extends Handler {

    final HBCallBackView view;

    CallBackHandler(HBCallBackView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {

            case 4544:
                ContactsSync task = (ContactsSync) msg.obj;
                int result = msg.arg1;
                // For result 0, group calls are recorded with the stored name and single calls use
                // the variant that takes no name. Both pass false, false and 0L.
                if (result == 0) {
                    view.startTimeout();
                    if (view.isGroupCall) {
                        CallRecordDao.addRecord(view.context, view.phone,
                                view.name, false, false,
                                0L);
                    } else {
                        CallRecordDao.addRecordWithContactName(view.context, view.phone, false, false,
                                0L);
                    }
                } else if (result == -2) {
                    // Skipped once the screen is finishing. timeoutTask is removed first so that
                    // CallBackTimeoutTask cannot close the screen while the recharge prompt is
                    // open.
                    if (!view.finished) {
                        view.handler.removeCallbacks(view.timeoutTask);
                        view.loadingDialog =DialogHelper.showDialog(view.context,view.handler,
                                "提示", "您的余额已不足，立即充值优惠多，充得多送更多，马上充值？", "确定", "取消", 1, 2);
                        view.releaseRingtone();
                    }
                } else {    //操作失败提示
                    // The toast is skipped when the screen is already finished, but finish is
                    // still called in every case.
                    if (!view.finished) {
                        new CustomToast(view.context, task.getDescription());
                    }
                    view.finish();
                }
                break;
            case 1:
                DialogHelper.dismissDialog(view.loadingDialog);
                // Button 1: a non-empty device token opens HBFillListApp with CHARGE_SELF set to
                // true, and otherwise the registration screen opens. Either way the callback
                // screen then closes.
                if (AppConfig.getDeviceToken() != null && !"".equals(AppConfig.getDeviceToken())) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("CHARGE_SELF", true);
                    ActivityLauncher.launch(view.context, HBFillListApp.class, bundle);
                } else {
                    ActivityLauncher.launch(view.context, UserRegisterApp.class, null);
                }
                view.finish();
                break;
            // Button 2 only dismisses the dialog and closes the screen.
            case 2:
                DialogHelper.dismissDialog(view.loadingDialog);
                view.finish();
                break;
        }
    }

}
