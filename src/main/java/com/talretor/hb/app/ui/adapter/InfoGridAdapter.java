package com.talretor.hb.app.ui.adapter;

import android.content.Context;
import android.os.Handler;

import java.util.List;

/**
 * One page (up to five) of channels of the information grid.
 */
public class InfoGridAdapter extends TextRowAdapter {
	Handler handler;

	public InfoGridAdapter(Context context, List items, Handler handler) {
		super(context, items);
		this.handler = handler;
	}
}
