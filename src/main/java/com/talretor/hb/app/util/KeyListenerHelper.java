package com.talretor.hb.app.util;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The key listener of the input fields: Enter closes the soft keyboard.
 */
public class KeyListenerHelper {

	final Context context;

	public View.OnKeyListener keyListener = new View.OnKeyListener() {
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					InputMethodManager imm = (InputMethodManager) context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm != null) {
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					}
				}
				return true;
			}
			return false;
		}
	};

	/** The same listener, under the name UserLoginApp reads. */
	public View.OnKeyListener onKeyListener = keyListener;

	public KeyListenerHelper(Context context) {
		this.context = context;
	}
}
