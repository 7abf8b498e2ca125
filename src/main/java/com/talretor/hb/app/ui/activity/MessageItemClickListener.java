/*
 * Opens a session row of the message list. Online entries open MaxPushDialog with the row's
 * ImEntity under "PushPacket". All other entries open ChatActivity with the nickname as "ChatId"
 * and the remark as "name".
 */
package com.talretor.hb.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talretor.hb.app.ui.view.MaxPushDialog;
import alvoVan.max.db.model.UserProfile;

class MessageItemClickListener implements AdapterView.OnItemClickListener{
    final HBComMessageApp activity;

    MessageItemClickListener(HBComMessageApp activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        // The list has header views, so the index into sessions is the clicked position minus
        // their count. With one header, a click at position 1 opens sessions[0], while a click on
        // the header gives -1 and returns early, as null or empty sessions also do.
        final int datePosition=position-activity.listView.getHeaderViewsCount(); //防止出现ArrayIndexOutOfBoundsException异常
        if (activity.sessions == null
                || activity.sessions.size() == 0 || datePosition < 0) {
            return;
        } else {

            UserProfile sessionItem = (UserProfile) activity.sessions.get(datePosition);
            if (sessionItem.isOnline()) {
                // 推送消息
                Intent intent = new Intent();
                intent.putExtra("PushPacket",
                        ((UserProfile) activity.sessions.get(datePosition))
                                .getImEntity());
                intent.setClass(activity, MaxPushDialog.class);
                activity.startActivity(intent);
            } else {
                // 聊天消息
                Intent intent = new Intent();
                intent.setClass(activity, ChatActivity.class);
                intent.putExtra("ChatId", sessionItem.getNickname()); // 电话
                intent.putExtra("name", sessionItem.getRemark());
                activity.startActivity(intent);
            }
        }

    }
}
