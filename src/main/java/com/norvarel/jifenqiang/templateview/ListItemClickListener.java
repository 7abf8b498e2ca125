package com.norvarel.jifenqiang.templateview;

import android.view.View;

import com.norvarel.jifenqiang.bean.AppInfo;

/** 列表一项：打开详情。 */
class ListItemClickListener implements View.OnClickListener {
	private final ListViewAdapter a;

	ListItemClickListener(ListViewAdapter adapter) {
		this.a = adapter;
	}

	@Override
	public void onClick(View v) {
		AppInfo app = a.list.get((Integer) v.getTag());
		WallActions.openDetail(a.context, a.list, app, a.currId);
	}
}
