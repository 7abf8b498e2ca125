/*
 * Chooses at class load the MenuItem show-as-action implementation, Honeycomb on API 11 or later
 * and base otherwise, and forwards calls.
 */
package com.lordafen.complete.view;

import android.os.Build;
import android.view.MenuItem;

public class MenuCompat {
	
	static MenuVersionImpl IMPL;
	static {
		final int version = Build.VERSION.SDK_INT;
		if (version >= 11) {
			IMPL = new HoneycombMenuVersionImpl();
		}else {
			IMPL = new BaseMenuVersionImpl();
		}
	}
	
	public static boolean setShowAsAction(MenuItem item, int actionEnum){
		return IMPL.setShowAsAction(item,actionEnum);
	}
}
