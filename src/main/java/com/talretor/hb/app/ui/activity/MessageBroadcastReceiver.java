/*
 * Keeps HBComMessageApp's session list in step with broadcasts, choosing the reaction by intent
 * action. IM_ACTION and PUSH_ACTION reload the sessions, refresh the unread notifier and redraw
 * the list; reset_data empties the list; updateUnreadMsg calls loadChats. Any other action is
 * ignored.
 */
package com.talretor.hb.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import alvoVan.max.project.im.MaxApplication;

class MessageBroadcastReceiver extends BroadcastReceiver {

    final HBComMessageApp activity;

    MessageBroadcastReceiver(HBComMessageApp activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if ("IM_ACTION".equals(intent.getAction())
                || "PUSH_ACTION"
                .equals(intent.getAction())) {

            // 重新加载聊天列表数据
            activity.loadSessions();
            // The notifier is refreshed even before the adapter exists; only the redraw waits for
            // it.
            MaxApplication.getInstance().getUnreadNotifier().refresh();
            if (activity.adapter != null) {
                // 刷新列表
                activity.adapter.notifyDataSetChanged();
            }

        } else if ("reset_data".equals(intent.getAction())) {
            // 清空聊天列表
            activity.sessions.clear();
            activity.adapter.notifyDataSetChanged();
        } else if ("updateUnreadMsg".equals(intent.getAction())) {
            activity.loadChats();
        }
    }
}
