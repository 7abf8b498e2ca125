package com.talretor.hb.app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import alvoVan.max.project.im.MaxApplication;

/**
 * Keeps the open screens (through MaxApplication), the chosen skin and the selected tab.
 */
public class AppManager {

	/** Skin ids, in the order of HBSkinSetting's skin pictures. */
	public static int[] skinIds = { 1, 2, 3, 4 };

	static final String PREFS = "skin";
	static final String KEY_SKIN = "skinId";

	private static AppManager instance;

	public static synchronized AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		MaxApplication.addActivity(activity);
	}

	public int getCurrentSkinId(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_SKIN, skinIds[0]);
	}

	public void setCurrentSkinId(Context context, int skinId) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_SKIN, skinId).commit();
	}

	/** Marks the tab with this view id selected and its sibling tabs not. */
	public void show(Activity activity, int tabId) {
		View tab = activity.findViewById(tabId);
		if (tab == null) {
			return;
		}
		if (tab.getParent() instanceof ViewGroup) {
			ViewGroup bar = (ViewGroup) tab.getParent();
			for (int i = 0; i < bar.getChildCount(); i++) {
				bar.getChildAt(i).setSelected(false);
			}
		}
		tab.setSelected(true);
	}
}
