package com.talretor.hb.app.ui.adapter;

import android.content.Context;
import android.os.Handler;

import java.util.List;

/**
 * Books of the shelf, or chapters of a book, one row each.
 */
public class BookShelfAdapter extends TextRowAdapter {
	Handler handler;

	public BookShelfAdapter(Context context, List items) {
		this(context, items, null);
	}

	public BookShelfAdapter(Context context, List items, Handler handler) {
		super(context, items);
		this.handler = handler;
	}
}
