package com.meltezo.game.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltezo.game.base.ResourceHelper;
import com.meltezo.game.controller.game.GameHistoryRecord;
import com.meltezo.game.image.BitmapLoader;

import java.util.List;

/**
 * Rows of the games the player installed through the game centre.
 */
public class MyGameAdapter2 extends BaseAdapter {
	final Activity activity;
	final List list;

	public MyGameAdapter2(Activity activity, List list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		if (row == null) {
			row = LayoutInflater.from(activity).inflate(ResourceHelper.getResId(activity, "layout", "soxan_00_mygame_item"), parent, false);
		}
		GameHistoryRecord r = (GameHistoryRecord) list.get(position);
		((TextView) row.findViewById(ResourceHelper.getResId(activity, "id", "tv_mygame_name"))).setText(r.name);
		((TextView) row.findViewById(ResourceHelper.getResId(activity, "id", "tv_mygame_info"))).setText(r.version + "  " + r.size);
		new BitmapLoader(activity).display(r.iconUrl,
				(ImageView) row.findViewById(ResourceHelper.getResId(activity, "id", "iv_mygame_icon")), ImageView.ScaleType.FIT_CENTER);
		return row;
	}
}
