package com.talretor.hb.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Grid of background images; a tap selects one, which shows framed. isChanged tells whether the
 * user picked another than the one set at the start.
 */
public class BackgroundAdapter extends BaseAdapter {
	private Context context;
	private int[] ids;
	private int selectedId;
	private boolean changed;

	public BackgroundAdapter(Context context, int[] ids) {
		this.context = context;
		this.ids = ids;
	}

	public void setSelectedId(int id) {
		selectedId = id;
	}

	public int getSelectedId() {
		return selectedId;
	}

	public boolean isChanged() {
		return changed;
	}

	@Override
	public int getCount() {
		return ids.length;
	}

	@Override
	public Object getItem(int position) {
		return ids[position];
	}

	@Override
	public long getItemId(int position) {
		return ids[position];
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		image.setImageResource(ids[position]);
		image.setPadding(6, 6, 6, 6);
		image.setBackgroundColor(ids[position] == selectedId ? 0xFF1E88E5 : 0x00000000);
		image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (ids[position] != selectedId) {
					selectedId = ids[position];
					changed = true;
					notifyDataSetChanged();
				}
			}
		});
		return image;
	}
}
