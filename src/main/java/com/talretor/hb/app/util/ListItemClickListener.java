/*
 * Item click handler for the list dialog. It posts a message whose what is the fixed code and
 * whose arg1 is the clicked position, with the optional data as obj, then dismisses the dialog.
 */
package com.talretor.hb.app.util;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.talretor.hb.app.ui.view.LoadingDialog;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
	final int messageWhat;

    final Object data;

    final Handler handler;

    final LoadingDialog dialog;

    ListItemClickListener(int msgWhat, Object msgData, Handler msgHandler, LoadingDialog msgDialog) {
		this.messageWhat = msgWhat;
        this.data = msgData;
        this.handler = msgHandler;
        this.dialog = msgDialog;
	}

	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
                            int paramInt, long paramLong) {
		Message message = new Message();
		message.what = this.messageWhat;
        // Example: tapping the third row sends arg1 = 2, which indexes the string array given to
        // the adapter.
        message.arg1 = paramInt;
		if (this.data != null) {
			message.obj = this.data;
		}
        this.handler.sendMessage(message);
        this.dialog.dismiss();
	}
}
