package com.talretor.hb.app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Closes the soft keyboard of a screen, before going back or opening a panel.
 */
public class ActivityHelper {

	public static void hideSoftInput(Activity activity, View view) {
		if (view == null) {
			view = activity.getCurrentFocus();
		}
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (view != null && imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/** The caller finishes the screen itself. */
	public static void goBack(Activity activity, View view) {
		hideSoftInput(activity, view);
	}
}
