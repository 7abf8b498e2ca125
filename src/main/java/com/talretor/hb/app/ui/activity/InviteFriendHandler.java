/*
 * Turns the ShareContentTask result for the invite screen, sent as what 4704, into an SMS. The
 * loading dialog is dismissed first. On success, an smsto URI addressed to the selected numbers is
 * opened with the share text as its body. On failure, the task's description is toasted.
 */
package com.talretor.hb.app.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.talretor.hb.app.util.CustomToast;
import com.talretor.hb.app.util.DialogHelper;

import alvoVan.max.request2.ShareContentTask;

class InviteFriendHandler extends Handler {
    final MaxInviteFriend invite;

    InviteFriendHandler(MaxInviteFriend invite) {
        this.invite = invite;
    }

    public void handleMessage(Message message) {
        // Messages with any other what pass only through the base Handler and are otherwise
        // ignored.
        super.handleMessage(message);
        switch (message.what) {
            case 4704:
                DialogHelper.dismissDialog(invite.loadingDialog);
                ShareContentTask ireq = (ShareContentTask) message.obj;

                if (ireq.isSuccess()) {
                    try {
                        // 发送短信
                        Uri smsToUri = Uri.parse("smsto:" + invite.joinSelectedNumbers(invite.selectedContacts));
                        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                        intent.putExtra("sms_body", ireq.content + ireq.contentSuffix);
                        invite.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        new CustomToast(invite.context, ireq.content + ireq.contentSuffix);
                    }
                } else {
                    new CustomToast(invite.context, ireq.getDescription());
                }
                break;
        }
    }
}
