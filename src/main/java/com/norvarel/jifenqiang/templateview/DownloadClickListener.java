package com.norvarel.jifenqiang.templateview;

import android.view.View;

import com.norvarel.jifenqiang.bean.AppInfo;

import java.util.ArrayList;

/** 卡片的按钮：下载、安装、体验或签到。 */
class DownloadClickListener implements View.OnClickListener {
	private final CardStyleProduce owner;
	private final ArrayList<AppInfo> list;

	DownloadClickListener(CardStyleProduce owner, ArrayList<AppInfo> list) {
		this.owner = owner;
		this.list = list;
	}

	@Override
	public void onClick(View v) {
		WallActions.downloadOrSignIn(owner.context, list.get((Integer) v.getTag()));
	}
}
