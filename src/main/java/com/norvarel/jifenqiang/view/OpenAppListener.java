package com.norvarel.jifenqiang.view;

import android.view.View;

import com.norvarel.jifenqiang.bean.AppInfo;
import com.norvarel.jifenqiang.templateview.WallActions;

/** 九宫格一项：直接安装型应用：下载安装。 */
class OpenAppListener implements View.OnClickListener {
	private final GridViewAdapter a;

	OpenAppListener(GridViewAdapter adapter) {
		this.a = adapter;
	}

	@Override
	public void onClick(View v) {
		AppInfo app = a.list.get((Integer) v.getTag());
		WallActions.install(a.context, app);
	}
}
