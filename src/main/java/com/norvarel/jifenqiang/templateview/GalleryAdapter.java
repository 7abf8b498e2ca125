/*
 * Adapts a list of AppInfo to gallery items, each showing the app's icon and name. The item at the
 * position given to the constructor also shows a center marker. Views are recycled through a
 * GalleryViewHolder stored as the view's tag, so the three child lookups happen only when a view
 * is first inflated. Icons are tagged with their URL and loaded through ImageLoader with the whole
 * item view.
 */
package com.norvarel.jifenqiang.templateview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvarel.jifenqiang.bean.AppInfo;
import com.norvarel.jifenqiang.util.ImageLoader;

import java.util.List;

public class GalleryAdapter extends BaseAdapter {

	/**
	 * Index of the one item that shows the center marker; if it is out of range, no item shows it.
	 */
	private int appPosition;
	private LayoutInflater inflater;
	private List<AppInfo> mAppInfos;
	private Context context;

	public GalleryAdapter(Context context, List<AppInfo> appInfos, int position) {
		this.context = context;
		this.mAppInfos = appInfos;
		this.appPosition = position;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mAppInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mAppInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so ids are only as stable as the list order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GalleryViewHolder galleryViewHolder = null;
		if (convertView == null) {
			galleryViewHolder = new GalleryViewHolder();
			convertView = inflater.inflate(context.getResources().getIdentifier("appwall_item_detail_bottom","layout",context.getPackageName()), null);
			galleryViewHolder.centerImage = (ImageView) convertView.findViewById(context.getResources().getIdentifier("image_app_center","id",context.getPackageName()));
			galleryViewHolder.iconImage = (ImageView) convertView.findViewById(context.getResources().getIdentifier("img_icon","id",context.getPackageName()));
			galleryViewHolder.nameText = (TextView) convertView.findViewById(context.getResources().getIdentifier("tv_name","id",context.getPackageName()));
			// Storing the holder lets recycled views skip the getIdentifier and findViewById
			// calls.
			convertView.setTag(galleryViewHolder);
		} else {
			galleryViewHolder = (GalleryViewHolder) convertView.getTag();
		}
		// The center marker shows on the item at appPosition only, recycled views included.
		galleryViewHolder.centerImage.setVisibility(position == appPosition ? View.VISIBLE : View.GONE);
		AppInfo appInfo = mAppInfos.get(position);
		// Set on every bind, so a recycled view always carries the URL of its current app.
		galleryViewHolder.iconImage.setTag(appInfo.iconUrl);
		ImageLoader.loadImage(appInfo.id, context, appInfo.iconUrl,convertView);
		galleryViewHolder.nameText.setText(appInfo.name);
		return convertView;
	}

}
