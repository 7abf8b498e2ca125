package com.talretor.hb.app.ui.adapter;

import android.content.Context;

import java.util.List;

/**
 * Comments, one row each.
 */
public class CommentAdapter extends TextRowAdapter {

	public CommentAdapter(Context context, List items) {
		super(context, items);
	}
}
