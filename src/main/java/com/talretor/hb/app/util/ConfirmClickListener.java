/*
 * Click handler for a dialog's positive button. Unless the handler is null or the code is -2, it
 * sets the code as the dialog's selection and posts a message with that code. Any attached data
 * goes in obj. The dialog is dismissed in every case.
 */
package com.talretor.hb.app.util;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talretor.hb.app.ui.view.LoadingDialog;

final class ConfirmClickListener implements View.OnClickListener {
	//声明消息句柄对象.
	final Handler handler;

	final int messageWhat;

    final LoadingDialog dialog;

	final Object data;

	ConfirmClickListener(Handler paramHandler, int paramInt, LoadingDialog msgDialog, Object data) {
		this.handler = paramHandler;
		this.messageWhat = paramInt;
        this.dialog = msgDialog;
		this.data = data;
	}

	public void onClick(View paramView) {
		if (this.handler != null && this.messageWhat != -2) {

            dialog.setSelection(this.messageWhat);
			// With null data the receiver gets an empty message whose obj is null.
			if (data != null) {
				Message msg = new Message();
                msg.what = this.messageWhat;
				msg.obj = data;
				handler.sendMessage(msg);
			} else {
                handler.sendEmptyMessage(this.messageWhat);
			}
		}

        dialog.dismiss();
	}
}
