/*
 * Handles the single delete item of the dialog for one session row. It deletes that contact's
 * stored records, clears its unread count, cancels its notification, removes the row and redraws
 * the list.
 */
package com.talretor.hb.app.ui.activity;

import android.content.DialogInterface;

import com.talretor.hb.app.util.CustomToast;
import alvoVan.max.db.model.UserProfile;
import alvoVan.max.db.records.MessageDao;
import alvoVan.max.project.im.MaxApplication;

class MessageDeleteDialogListener implements DialogInterface.OnClickListener{
    final MessageItemLongClickListener listener;
    final int position;
    MessageDeleteDialogListener(MessageItemLongClickListener listener,int position){
        this.listener = listener;
        this.position =position;
    }
    @Override
    public void onClick(DialogInterface arg0, int index) {
        switch(index){
        case 0:
            String [] fields={"address", "msg_type"};
            // Records are matched on address equal to the session's nickname and msg_type equal to
            // "sms".
            String [] params={((UserProfile)listener.activity.sessions.get(position)).getNickname()+"","sms"};
            MessageDao.delete(fields, params);

            UserProfile userInfo= (UserProfile) listener.activity.sessions.get(position);
            //删除未读消息
            MaxApplication.clearUnread(userInfo.getNickname());
            // Cancels the notification whose id is the nickname's hashCode.
            listener.activity.notificationManager.cancel(userInfo.getNickname().hashCode());
            // Removal comes after the lookups above because position indexes sessions; removing
            // first would shift the next row into that index.
            listener.activity.sessions.remove(position);

            listener.activity.adapter.notifyDataSetChanged();
            new CustomToast(listener.activity, "删除成功");
            break;
        default:
            break;
        }
    }

}
