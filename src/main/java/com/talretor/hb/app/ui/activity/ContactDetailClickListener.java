/*
 * Routes taps on the MaxContactDetail screen to their actions. These open the system contacts app
 * to edit or add the contact, toggle the contact's row in the local ContactDao table, switch
 * between two tab panels, start a chat or an invite, ask to delete call records, and close the
 * screen. It reads and writes the activity's fields directly, including vipFlag and the row views.
 * Results from the system screens return to the activity under request codes 49, 50 and 51.
 */
package com.talretor.hb.app.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;

import com.talretor.hb.app.R;
import com.talretor.hb.app.callback.NetworkMonitor;
import com.talretor.hb.app.session.ContactManager;
import com.talretor.hb.app.util.ActivityLauncher;
import com.talretor.hb.app.util.CustomToast;
import com.talretor.hb.app.util.DialogHelper;

import alvoVan.max.db.records.ContactDao;

class ContactDetailClickListener implements View.OnClickListener {
    final MaxContactDetail detail;

    ContactDetailClickListener(MaxContactDetail detail) {
        this.detail = detail;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.call_icon:
                // contact.sourceType is appended to the Contacts URI as the system contact id, so
                // the editor opens that contact; its result returns under request code 49.
                Intent intent = new Intent(Intent.ACTION_EDIT, ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, detail.contact.sourceType));
                detail.startActivityForResult(intent, 49);
                break;
            case R.id.vip_badge:
                // vipFlag tracks whether the contact has a ContactDao row. It is flipped only
                // after the database call succeeds, so a failed insert or delete leaves the badge
                // and the flag unchanged.
                if (detail.vipFlag) {
                    int state = ContactDao.deleteByContactId(detail.contact.sourceType);
                    // Only a positive count from deleteByContactId counts as success. Zero,
                    // meaning no row matched, shows the failure toast.
                    if (state > 0) {
                        new CustomToast(detail.context, "已从常用联系人中删除！");
                        detail.vipBadge.setImageResource(R.drawable.novip_img);
                        detail.vipFlag = (!detail.vipFlag);
                        // In both branches a ContactManager sync thread is started only after a
                        // successful change.
                        ContactManager.getInstance(detail.context).startSyncThread();
                    } else {
                        new CustomToast(detail.context, "操作失败！");
                    }
                } else {
                    long dbState = ContactDao.insert(detail.contact);
                    // The insert counts as success for any result above -1, so only -1 or lower
                    // shows the failure toast.
                    if (dbState > -1) {
                        new CustomToast(detail.context, "已添加至常用联系人！");
                        detail.vipBadge.setImageResource(R.drawable.vip_img);
                        detail.vipFlag = (!detail.vipFlag);
                        ContactManager.getInstance(detail.context).startSyncThread();
                    } else {
                        new CustomToast(detail.context, "操作失败！");
                    }
                }
                break;
            case R.id.profile_icon:
                // Both branches read phones.get(0), so the contact needs at least one number here.
                // In mode 36866 the name and first phone go to the system insert screen and no
                // result is awaited. Otherwise only the phone is passed and the result returns
                // under request code 50.
                if (detail.mode == 36866) {
                    intent = new Intent(Intent.ACTION_INSERT);
                    intent.setType("vnd.android.cursor.dir/contact");
                    intent.putExtra(ContactsContract.Intents.Insert.NAME, detail.contact.name);
                    intent.putExtra(ContactsContract.Intents.Insert.PHONE, detail.contact.phones.get(0));
                    detail.startActivity(intent);
                } else {
                    intent = new Intent(Intent.ACTION_INSERT);
                    // Each setType call replaces the type set before it, so the intent goes out
                    // with the raw_contact type.
                    intent.setType("vnd.android.cursor.dir/person");
                    intent.setType("vnd.android.cursor.dir/contact");
                    intent.setType("vnd.android.cursor.dir/raw_contact");
                    intent.putExtra(ContactsContract.Intents.Insert.PHONE, detail.contact.phones.get(0));
                    detail.startActivityForResult(intent, 50);
                }
                break;
            case R.id.sms_icon:
                // If no app can handle insert-or-edit, the ActivityNotFoundException is caught and
                // only printed, so the tap has no visible effect.
                try {
                    intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
                    intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
                    intent.putExtra(ContactsContract.Intents.Insert.PHONE, detail.contact.phones.get(0));
                    detail.startActivityForResult(intent, 51);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.add_friend_btn:
                // add_friend_btn and call_btn act as two tabs. Each colours its own button
                // item_choose and the other theme_blue, and shows one of detailLayout or
                // extraLayout while setting the other to GONE.
                detail.addFriendButton.setTextColor(detail.getResources().getColor(R.color.item_choose));
                detail.callButton.setTextColor(detail.getResources().getColor(R.color.theme_blue));
                detail.callRow.setVisibility(View.VISIBLE);
                detail.callRow.setBackgroundColor(detail.getResources().getColor(R.color.item_choose));
                detail.profileRow.setBackgroundColor(detail.getResources().getColor(R.color.item_choose));
                detail.smsRow.setVisibility(View.INVISIBLE);
                detail.blockRow.setBackgroundColor(detail.getResources().getColor(R.color.item_extra));
                detail.detailLayout.setVisibility(View.VISIBLE);
                detail.extraLayout.setVisibility(View.GONE);
                break;
            case R.id.call_btn:
                detail.addFriendButton.setTextColor(detail.getResources().getColor(R.color.theme_blue));
                detail.callButton.setTextColor(detail.getResources().getColor(R.color.item_choose));
                // callRow and smsRow switch between VISIBLE and INVISIBLE rather than GONE, so the
                // hidden row still keeps its space in the layout.
                detail.callRow.setVisibility(View.INVISIBLE);
                detail.profileRow.setBackgroundColor(detail.getResources().getColor(R.color.item_extra));
                detail.smsRow.setVisibility(View.VISIBLE);
                detail.smsRow.setBackgroundColor(detail.getResources().getColor(R.color.item_choose));
                detail.blockRow.setBackgroundColor(detail.getResources().getColor(R.color.item_choose));
                detail.extraLayout.setVisibility(View.VISIBLE);
                detail.detailLayout.setVisibility(View.GONE);
                break;
            case R.id.invite_bar:
                // The branch is chosen by the button's current label text, so the label set
                // elsewhere decides what happens. Any other label does nothing.
                if ("发送免费短信".equals(detail.inviteButton.getText())) {
                    Bundle data = new Bundle();
                    // The chat is opened for the contact's account, and the fromNotify flag is
                    // forwarded as CHAT_FROM_NOTIFY.
                    data.putString("ChatId", detail.contact.account);
                    data.putBoolean("CHAT_FROM_NOTIFY", detail.fromNotify);
                    ActivityLauncher.launch(detail.context, ChatActivity.class, data);
                } else if ("邀请TA一起拨打免费电话".equals(detail.inviteButton.getText())) {
                    // Inviting needs a network connection and at least one phone number. Otherwise
                    // a toast explains which of the two is missing.
                    if (NetworkMonitor.isConnected()) {
                        if (detail.contact.phones != null && detail.contact.phones.size() > 0) {
                            detail.pickPhoneNumber(detail.contact.phones, detail.contact.name);
                        } else {
                            new CustomToast(detail.context, "亲，TA目前暂时不方便和您联络，请稍后再试");
                        }
                    } else {
                        new CustomToast(detail.context, "当前无网络连接，请检查网络！");
                    }
                }
                break;
            case R.id.detail_call_record_btn:
                // Nothing is deleted here. ContactDetailHandler deletes the records when uiHandler
                // receives what 4, the same value passed to this dialog.
                DialogHelper.showDialog(detail.context, detail.uiHandler, "提示", "确定删除所有通话记录吗？", "确定", "取消", 4, -2);
                break;
            case R.id.back:
                detail.finish();
                break;
        }
    }
}
