package com.talretor.hb.app.util;

import android.app.Activity;

/**
 * A message box for a failure, shown through DialogHelper.showMessage.
 */
public class ErrorDialog {

	final Activity activity;

	public ErrorDialog(Activity activity) {
		this.activity = activity;
	}

	public void show(String message) {
		DialogHelper.showMessage(activity, message);
	}
}
