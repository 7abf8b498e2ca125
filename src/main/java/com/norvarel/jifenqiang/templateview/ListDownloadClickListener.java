package com.norvarel.jifenqiang.templateview;

import android.view.View;

import com.norvarel.jifenqiang.bean.AppInfo;

/** 列表一项：下载、安装、体验或签到。 */
class ListDownloadClickListener implements View.OnClickListener {
	private final ListViewAdapter a;

	ListDownloadClickListener(ListViewAdapter adapter) {
		this.a = adapter;
	}

	@Override
	public void onClick(View v) {
		AppInfo app = a.list.get((Integer) v.getTag());
		WallActions.downloadOrSignIn(a.context, app);
	}
}
