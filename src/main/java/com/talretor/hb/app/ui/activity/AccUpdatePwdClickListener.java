/*
 * When the right-hand button is clicked, it checks the two password fields of HBAccUpdatePwdApp.
 * If they pass, it shows a persistent loading dialog and runs a PasswordResetTask on a new thread,
 * handing the task activity.handler for its reply.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.CustomToast;
import com.talretor.hb.app.util.DialogHelper;
import alvoVan.max.request2.PasswordResetTask;

class AccUpdatePwdClickListener implements OnClickListener {

    final HBAccUpdatePwdApp activity;

    AccUpdatePwdClickListener(HBAccUpdatePwdApp activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_right:
                // Only oldPassword is tested for emptiness. The next branch requires newPassword
                // to equal it, so an empty newPassword still fails there with the mismatch toast.
                if (activity.oldPassword.getText().toString().equals("")) {
                    new CustomToast(activity.activity, "输入的新密码为空，请重新输入。");
                } else if (!activity.oldPassword.getText().toString()
                        .equals(activity.newPassword.getText().toString())) {
                    new CustomToast(activity.activity, "您输入的修改密码不一致，请核对后再修改。");
                } else {
                    // The dialog is kept on the activity so that AccUpdatePwdHandler can dismiss
                    // it when the task replies.
                    activity.loadingDialog = DialogHelper
                            .showPersistentDialog(activity, activity.getResources()
                                    .getString(R.string.notice_request_server));

                    new Thread(new PasswordResetTask(activity.activity,
                            activity.handler, activity.oldPassword
                            .getText().toString())).start();
                }
                break;
            default:
                break;
        }
    }

}
