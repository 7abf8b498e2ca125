package com.meltezo.game.base;

import android.content.Context;

/**
 * Looks up the module's resources by name in the host application's package.
 */
public class ResourceHelper {

	public static int getResId(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getResourceId(Context context, String type, String name) {
		return getResId(context, type, name);
	}
}
