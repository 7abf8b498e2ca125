package com.norvarel.jifenqiang.view;

import android.view.View;

import com.norvarel.jifenqiang.bean.AppInfo;
import com.norvarel.jifenqiang.templateview.WallActions;

/** 九宫格一项：下载、安装、体验或签到。 */
class DownloadListener implements View.OnClickListener {
	private final GridViewAdapter a;

	DownloadListener(GridViewAdapter adapter) {
		this.a = adapter;
	}

	@Override
	public void onClick(View v) {
		AppInfo app = a.list.get((Integer) v.getTag());
		WallActions.downloadOrSignIn(a.context, app);
	}
}
