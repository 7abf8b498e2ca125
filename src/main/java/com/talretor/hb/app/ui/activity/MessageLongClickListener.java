/*
 * On a long press, it shows a dialog with one delete item and passes the pressed view to
 * MessageLongDeleteDialogListener. Returning false leaves the event unconsumed.
 */
package com.talretor.hb.app.ui.activity;

import android.app.AlertDialog;
import android.view.View;

class MessageLongClickListener implements View.OnLongClickListener{
    final HBComMessageApp activity;
    MessageLongClickListener(HBComMessageApp activity){
        this.activity = activity;
    }
    @Override
    public boolean onLongClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("信息").setItems(new String[]{"删除"}, 
                new MessageLongDeleteDialogListener(this,view));
        builder.show();
        return false;
    }
}
