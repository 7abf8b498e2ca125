/*
 * Positive-button handler for the input dialog. Empty text shows a toast; otherwise the text is
 * posted as obj of a message whose what is the code given at construction. The dialog is dismissed
 * either way.
 */
package com.talretor.hb.app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.talretor.hb.app.ui.view.LoadingDialog;

final class InputConfirmListener implements View.OnClickListener {
	final EditText input;

	final Context context;

	final int messageWhat;

	final Handler handler;

    final LoadingDialog dialog;

	InputConfirmListener(EditText editText, Context ctx, int paramInt, Handler handler, LoadingDialog msgDialog) {
		this.input = editText;
		this.context = ctx;
		this.messageWhat = paramInt;
		this.handler = handler;
        this.dialog = msgDialog;
	}

	public void onClick(View paramView) {
		// Only an exactly empty string counts as empty; whitespace-only input is sent.
		if (this.input.getText().toString().equals("")) {
			Toast.makeText(context, "对不起，您的输入为空。", Toast.LENGTH_LONG).show();
		} else {
			Message msg = new Message();
            msg.what = this.messageWhat;
			msg.obj = input.getText().toString();
			handler.sendMessage(msg);
		}

        // Because this also runs after the empty-input toast, the user has to reopen the dialog to
        // try again.
        dialog.dismiss();
	}
}
