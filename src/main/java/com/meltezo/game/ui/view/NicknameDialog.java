package com.meltezo.game.ui.view;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.meltezo.game.ui.dialog.ConfirmDialog;

/**
 * Asks for a new nickname.
 */
public class NicknameDialog {

	public interface OnSubmitClickListener {
		void call(String input);
	}

	public interface OnCancelListener {
		void call();
	}

	private final ConfirmDialog dialog;
	private final EditText input;
	private OnSubmitClickListener submitCallback;
	private OnCancelListener cancelCallback;

	public NicknameDialog(Activity activity) {
		dialog = new ConfirmDialog(activity);
		dialog.setTitleText("修改昵称");
		input = new EditText(activity);
		input.setSingleLine(true);
		dialog.body.addView(input, 1);
		dialog.setPositiveButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (submitCallback != null && input.getText().toString().trim().length() > 0) {
					submitCallback.call(input.getText().toString().trim());
				}
			}
		});
		dialog.setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(android.content.DialogInterface d) {
				if (cancelCallback != null) {
					cancelCallback.call();
				}
			}
		});
	}

	public void setSubmitCallback(OnSubmitClickListener callback) {
		submitCallback = callback;
	}

	public void setCancelCallback(OnCancelListener callback) {
		cancelCallback = callback;
	}

	public void setName(String name) {
		input.setText(name);
	}

	public String getName() {
		return input.getText().toString().trim();
	}

	public void show() {
		dialog.show();
	}

	public void cancel() {
		dialog.cancel();
	}
}
