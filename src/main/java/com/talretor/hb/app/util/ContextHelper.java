package com.talretor.hb.app.util;

import android.content.Context;

/**
 * Holds the context of the information screen that made it.
 */
public class ContextHelper {

	final Context context;

	public ContextHelper(Context context) {
		this.context = context;
	}
}
