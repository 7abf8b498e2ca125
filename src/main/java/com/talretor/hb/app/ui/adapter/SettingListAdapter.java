package com.talretor.hb.app.ui.adapter;

import android.content.Context;

import java.util.List;

/**
 * Items of the treasure-hunt settings, one row each.
 */
public class SettingListAdapter extends TextRowAdapter {

	public SettingListAdapter(Context context, List items) {
		super(context, items);
	}
}
