package com.norvarel.jifenqiang.templateview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ListViewHolder {
	final ListViewAdapter adapter;
	View itemView;
	ImageView iconImage;
	TextView nameText, briefText, rebateText, downloadText;

	ListViewHolder(ListViewAdapter adapter) {
		this.adapter = adapter;
	}
}
