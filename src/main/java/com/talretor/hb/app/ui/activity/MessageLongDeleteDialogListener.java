/*
 * When the delete item is chosen, it removes the stored messages behind one view, using the view's
 * tag both for the database delete and as the unread key. The view is then taken out of the
 * activity's header layout. The unread notifier is refreshed last, after the count has been
 * cleared.
 */
package com.talretor.hb.app.ui.activity;

import android.content.DialogInterface;
import android.view.View;

import com.talretor.hb.app.util.CustomToast;
import alvoVan.max.db.records.MessageDao;
import alvoVan.max.project.im.MaxApplication;

class MessageLongDeleteDialogListener implements DialogInterface.OnClickListener{
    final MessageLongClickListener listener;
    final View view;
    MessageLongDeleteDialogListener(MessageLongClickListener listener,View view){
        this.listener = listener;
        this.view =view;
    }
    @Override
    public void onClick(DialogInterface arg0, int index) {
        switch(index){
        case 0:
            String [] fields={"type", "msg_type"};
            // Matches rows whose type equals the tag's text and whose msg_type is "msg". The tag
            // must be a String, because clearUnread below casts it.
            String [] params={view.getTag()+"", "msg"};
            MessageDao.delete(fields,params);

            //删除未读消息
            listener.activity.headerLayout.removeView(view);
            MaxApplication.clearUnread((String) view.getTag());
            new CustomToast(listener.activity, "删除成功");
            MaxApplication.getInstance().getUnreadNotifier().refresh();
            break;
        default:
            break;
        }
    }

}
