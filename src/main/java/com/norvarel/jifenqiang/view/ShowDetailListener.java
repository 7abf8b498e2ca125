package com.norvarel.jifenqiang.view;

import android.view.View;

import com.norvarel.jifenqiang.bean.AppInfo;
import com.norvarel.jifenqiang.templateview.WallActions;

/** 九宫格一项：打开详情。 */
class ShowDetailListener implements View.OnClickListener {
	private final GridViewAdapter a;

	ShowDetailListener(GridViewAdapter adapter) {
		this.a = adapter;
	}

	@Override
	public void onClick(View v) {
		AppInfo app = a.list.get((Integer) v.getTag());
		WallActions.openDetail(a.context, a.list, app, a.currId);
	}
}
