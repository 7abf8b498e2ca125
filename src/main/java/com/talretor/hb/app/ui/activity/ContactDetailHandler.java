/*
 * Handles messages posted to MaxContactDetail's uiHandler. These cover share-request results,
 * deleting the contact's call records, rebuilding the screen after a background refresh, and
 * closing the activity. Every message first dismisses progressDialog, whatever its what value.
 */
package com.talretor.hb.app.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.CustomToast;
import com.talretor.hb.app.util.DialogHelper;

import alvoVan.max.db.model.ChatMessage;
import alvoVan.max.db.records.CallRecordDao;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request2.ShareContentTask;

import java.util.HashMap;

class ContactDetailHandler extends Handler {
    final MaxContactDetail detail;

    ContactDetailHandler(MaxContactDetail detail) {
        this.detail = detail;
    }

    public void handleMessage(Message message) {
        DialogHelper.dismissDialog(detail.progressDialog);
        switch (message.what) {
            case 4704:
                // For what 4704, obj must be a ShareContentTask. On success its content plus
                // suffix goes through the system share chooser with the phone number as an extra;
                // on failure its description is toasted.
                ShareContentTask ireq = (ShareContentTask) message.obj;
                if (ireq.isSuccess()) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");// 纯文本
                    intent.putExtra(Intent.EXTRA_PHONE_NUMBER, ireq.phoneNumber);
                    intent.putExtra(Intent.EXTRA_TEXT, ireq.content + ireq.contentSuffix);
                    detail.startActivity(Intent.createChooser(intent, "分享"));
                } else {
                    new CustomToast(detail, ireq.getDescription());
                }
                break;
            case 4:
                // Records are deleted only by the receiver of the first entry in contactCalls. A
                // null or empty list skips every step, including hiding the delete button.
                if (detail.contactCalls != null && detail.contactCalls.size() > 0) {
                    detail.callHistoryContainer.removeAllViews();
                    CallRecordDao.deleteByPhone(detail.context, ((ChatMessage) detail.contactCalls.get(0)).getReceiver());
                    detail.contactCalls.clear();
                    // This local update_record_action broadcast carries no extras, unlike the ones
                    // sent by the two refreshers, which add PHONE and NAME or CONTACT_ID.
                    Intent callRecordIntent = new Intent("update_record_action");
                    LocalBroadcastManager.getInstance(MaxApplication.getInstance()).sendBroadcast(callRecordIntent);
                    detail.findViewById(R.id.detail_call_record_btn).setVisibility(View.GONE);
                }
                break;
            case 52:
                // ContactPhoneRefresher and ContactRecordRefresher send 52 after replacing
                // detail.contact. The containers and itemViews are emptied first, so the refresh
                // calls start from empty views and a new map.
                detail.phoneContainer.removeAllViews();
                detail.callHistoryContainer.removeAllViews();
                detail.itemViews = new HashMap<>();
                detail.refreshFriendNumbers();
                detail.refreshCallRecords();
                detail.refreshContact(detail.contact);
                break;
            case 8193:
                detail.finish();
                break;
        }
    }
}
