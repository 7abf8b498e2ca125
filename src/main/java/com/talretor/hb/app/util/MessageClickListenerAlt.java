/*
 * Button handler for custom dialogs. With a handler it posts an empty message with the stored code
 * and leaves the dialog open, so dismissing is up to whoever handles the message. Without a
 * handler it only dismisses.
 */
package com.talretor.hb.app.util;

import android.os.Handler;
import android.view.View;

import com.talretor.hb.app.ui.view.LoadingDialog;

final class MessageClickListenerAlt implements View.OnClickListener {
	//声明消息句柄对象.
	final Handler handler;

	final int messageWhat;

    final LoadingDialog dialog;

	MessageClickListenerAlt(Handler paramHandler, int paramInt, LoadingDialog msgDialog) {
		this.handler = paramHandler;
		this.messageWhat = paramInt;
        this.dialog = msgDialog;
	}

	public void onClick(View paramView) {
		if (this.handler != null) {
            handler.sendEmptyMessage(this.messageWhat);
		} else {
            dialog.dismiss();
		}
	}
}
