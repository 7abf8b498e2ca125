/*
 * Opens HBNewsActivity for the message category named by the clicked view's tag, passing it as
 * "type". Before that, it hides the view's unread badge and clears its unread count. For the
 * "busi" tag it also marks each stored message's priority class as read in the database, all
 * before the notifier refresh.
 */
package com.talretor.hb.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.ActivityLauncher;
import alvoVan.max.db.records.MessageDao;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.project.im.message.MessageInfo;

import java.util.List;

class MessageTabClickListener implements OnClickListener{
    final HBComMessageApp activity;

    MessageTabClickListener(HBComMessageApp activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View view) {
        //未读清0
        view.findViewById(R.id.tv_unread_count).setVisibility(View.GONE);
        MaxApplication.clearUnread((String) view.getTag());
        if(view.getTag().equals("busi")){
            List<MessageInfo> messageInfos = MessageDao.getMessages();
            for (int i = 0; i < messageInfos.size(); i++) {
                // markRead runs once per message, so a priority shared by several messages is
                // marked more than once.
                String typeClass=messageInfos.get(i).getPriority()+"";
                MessageDao.markRead(typeClass);  //更新数据库中的已读状态信息
            }
        }
        MaxApplication.getInstance().getUnreadNotifier().refresh();
        Bundle bundle = new Bundle();
        bundle.putString("type", (String) view.getTag());  //获取信息类型
        ActivityLauncher.launch(activity, HBNewsActivity.class, bundle);
    }
}
