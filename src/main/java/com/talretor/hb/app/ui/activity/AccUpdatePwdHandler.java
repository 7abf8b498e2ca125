/*
 * Handles the replies for the password screen, and both known message codes first dismiss the
 * loading dialog that AccUpdatePwdClickListener opened. A successful PasswordResetTask stores the
 * entered value through AppConfig, writes the "acc" and "pwd" entries to the default shared
 * preferences and closes the screen. A failed task only shows its description.
 */
package com.talretor.hb.app.ui.activity;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

import com.talretor.hb.app.util.CustomToast;
import com.talretor.hb.app.util.DialogHelper;
import alvoVan.max.db.model.AppConfig;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request2.FindPasswordResponse;
import alvoVan.max.request2.PasswordResetTask;

class AccUpdatePwdHandler extends Handler {

    final HBAccUpdatePwdApp activity;

    AccUpdatePwdHandler(HBAccUpdatePwdApp activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 4768:
                DialogHelper.dismissDialog(activity.loadingDialog);
                PasswordResetTask findPswTask = (PasswordResetTask) message.obj;
                if (findPswTask.isSuccess()) {
                    // The entered value goes into AppConfig first, because the "pwd" entry below
                    // is read back from AppConfig.getPushToken and not from the field.
                    AppConfig.setPushToken(activity.oldPassword.getText().toString());
                    new CustomToast(activity.activity,
                            findPswTask.getDescription());
                    SharedPreferences sharedPreferences = PreferenceManager
                            .getDefaultSharedPreferences(MaxApplication.getInstance()
                            );
                    SharedPreferences.Editor e = sharedPreferences.edit();
                    e.putString("acc", AppConfig.getDeviceToken());
                    e.putString("pwd", AppConfig.getPushToken());
                    // commit writes synchronously, so both entries are saved before finish runs.
                    e.commit();
                    activity.finish();
                } else {
                    new CustomToast(activity.activity,
                            findPswTask.getDescription());
                }
                break;

            // A FindPasswordResponse is shown in a titled dialog instead of a toast, whatever its
            // outcome.
            case 4624:
                DialogHelper.dismissDialog(activity.loadingDialog);
                DialogHelper.showTitledDialog(activity.activity, "找回密码",
                        ((FindPasswordResponse) message.obj).getDescription(), 0);
                break;
        }
        super.handleMessage(message);
    }
}
