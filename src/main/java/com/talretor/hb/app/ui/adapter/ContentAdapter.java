package com.talretor.hb.app.ui.adapter;

import android.content.Context;

import java.util.List;

/**
 * Lines of a text, one row each.
 */
public class ContentAdapter extends TextRowAdapter {

	public ContentAdapter(Context context, List items) {
		super(context, items);
	}
}
