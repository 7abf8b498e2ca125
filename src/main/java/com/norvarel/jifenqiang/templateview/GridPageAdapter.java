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

import java.util.ArrayList;
import java.util.List;

/** 横幅一页里的应用图标和名称，点击打开详情。 */
class GridPageAdapter extends BaseAdapter {
	private final MixNewStyleProduce owner;
	private final Context context;
	private final List<AppInfo> apps;

	GridPageAdapter(MixNewStyleProduce owner, Context context, List<AppInfo> apps) {
		this.owner = owner;
		this.context = context;
		this.apps = apps;
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(context.getResources().getIdentifier(
					"appwall_item_detail_bottom", "layout", context.getPackageName()), null);
		}
		final AppInfo app = apps.get(position);
		ImageView icon = (ImageView) convertView.findViewById(context.getResources().getIdentifier("img_icon", "id", context.getPackageName()));
		icon.setTag(app.iconUrl);
		ImageLoader.loadImage(app.id, context, app.iconUrl, convertView);
		((TextView) convertView.findViewById(context.getResources().getIdentifier("tv_name", "id", context.getPackageName()))).setText(app.name);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WallActions.openDetail(context, new ArrayList<AppInfo>(owner.appInfosList), app, owner.currId);
			}
		});
		return convertView;
	}
}
