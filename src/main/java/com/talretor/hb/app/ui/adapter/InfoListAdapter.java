package com.talretor.hb.app.ui.adapter;

import android.content.Context;

import java.util.List;

/**
 * Items of an information channel, one row each.
 */
public class InfoListAdapter extends TextRowAdapter {

	public InfoListAdapter(Context context, List items) {
		super(context, items);
	}
}
