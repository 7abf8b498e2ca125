/*
 * Click handler for a dialog's negative button. Unless the handler is null or the code is -2, it
 * records the code as the dialog's selection and posts it as an empty message. The dialog is
 * dismissed in every case.
 */
package com.talretor.hb.app.util;

import android.os.Handler;
import android.view.View;

import com.talretor.hb.app.ui.view.LoadingDialog;

final class CancelClickListener implements View.OnClickListener {
	//声明消息句柄对象.
	final Handler handler;

	final int messageWhat;

    final LoadingDialog dialog;

	CancelClickListener(Handler paramHandler, int paramInt, LoadingDialog msgDialog) {
		this.handler = paramHandler;
		this.messageWhat = paramInt;
        this.dialog = msgDialog;
	}

	public void onClick(View paramView) {
		if (this.handler != null && this.messageWhat != -2) {

            dialog.setSelection(this.messageWhat);
			handler.sendEmptyMessage(this.messageWhat);
		}

        dialog.dismiss();
	}
}
