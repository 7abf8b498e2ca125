/*
 * Shows a one-item delete dialog for a long-pressed session row and passes the header-adjusted
 * index to MessageDeleteDialogListener.
 */
package com.talretor.hb.app.ui.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class MessageItemLongClickListener implements AdapterView.OnItemLongClickListener{
    final HBComMessageApp activity;
    MessageItemLongClickListener(HBComMessageApp activity){
        this.activity = activity;
    }
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
            long id) {
        final int datePosition=position-activity.listView.getHeaderViewsCount(); //防止出现ArrayIndexOutOfBoundsException异常
        // Position 0 never gets the dialog. Returning false leaves the long press unconsumed.
        if(position != 0){
            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("删除信息").setItems(new String[]{"删除"}, 
                    new MessageDeleteDialogListener(this,datePosition));
            builder.show();
        }
        return false;
    }
}
