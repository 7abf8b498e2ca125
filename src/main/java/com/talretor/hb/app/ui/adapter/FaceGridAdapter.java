package com.talretor.hb.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talretor.hb.app.util.Smiley;

import java.util.List;

/**
 * Grid of smiley images; the item is the Smiley, whose text goes into the message.
 */
public class FaceGridAdapter extends BaseAdapter {
	private Context context;
	private List<Smiley> smileys;

	public FaceGridAdapter(Context context, List<Smiley> smileys) {
		this.context = context;
		this.smileys = smileys;
	}

	@Override
	public int getCount() {
		return smileys.size();
	}

	@Override
	public Object getItem(int position) {
		return smileys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		image.setImageResource(smileys.get(position).getResId());
		return image;
	}
}
