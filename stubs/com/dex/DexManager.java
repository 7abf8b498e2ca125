// Stand-in for the com.dex plug-in SDK's manager: keeps the plug-in list and answers a load as done; no dex code is fetched or run.
package com.dex;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public class DexManager {
	/** what of a load answer; arg1 tells how it went, obj is the plug-in id. */
	public static final int MSG_LOAD = 36865;
	public static final int LOAD_OK = 36867;
	public static final int LOAD_FAILED = 36866;

	private static DexManager instance;
	private List<AdItem> items;
	private boolean loaded;

	public static synchronized DexManager getInstance() {
		if (instance == null) {
			instance = new DexManager();
		}
		return instance;
	}

	/** Enabled once a plug-in list was handed over. */
	public boolean isEnabled() {
		return items != null;
	}

	public List<AdItem> getItems() {
		return items;
	}

	public void setData(List<AdItem> list) {
		items = new ArrayList<AdItem>(list);
	}

	public void setPlugins(List<AdItem> list) {
		setData(list);
	}

	public void loadPlugins(List<AdItem> list) {
		setData(list);
	}

	public boolean isPluginLoaded() {
		return loaded;
	}

	/** Answers MSG_LOAD on the handler: LOAD_OK when the id is in the list, else LOAD_FAILED. */
	public void load(Context context, Handler handler, String id) {
		boolean known = false;
		if (items != null) {
			for (AdItem item : items) {
				known |= item.getId() != null && item.getId().equals(id);
			}
		}
		loaded |= known;
		Message msg = handler.obtainMessage(MSG_LOAD, known ? LOAD_OK : LOAD_FAILED, 0, id);
		handler.sendMessage(msg);
	}

	public void loadPlugin(Context context, Handler handler, String id) {
		load(context, handler, id);
	}
}
