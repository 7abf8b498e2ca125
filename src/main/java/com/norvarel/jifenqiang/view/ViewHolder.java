package com.norvarel.jifenqiang.view;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder {
	final GridViewAdapter adapter;
	ImageView appIcon, downloadIcon;
	TextView appName, rebateText;
	RelativeLayout itemLayout;

	ViewHolder(GridViewAdapter adapter) {
		this.adapter = adapter;
	}
}
