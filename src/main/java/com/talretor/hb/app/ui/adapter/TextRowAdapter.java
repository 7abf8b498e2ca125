package com.talretor.hb.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * List of items shown one text row each (the item's text). A null list shows nothing.
 */
public class TextRowAdapter extends BaseAdapter {
	protected Context context;
	protected List items;

	public TextRowAdapter(Context context, List items) {
		this.context = context;
		this.items = items == null ? new ArrayList() : items;
	}

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items == null ? new ArrayList() : items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	protected String textOf(Object item) {
		return String.valueOf(item);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		row.setPadding(12, 12, 12, 12);
		row.setTextColor(0xFF333333);
		row.setText(textOf(items.get(position)));
		return row;
	}
}
