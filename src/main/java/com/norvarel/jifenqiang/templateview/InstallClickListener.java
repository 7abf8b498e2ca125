package com.norvarel.jifenqiang.templateview;

import android.view.View;

import com.norvarel.jifenqiang.bean.AppInfo;

/** 卡片：直接安装型应用，点击即下载安装。 */
class InstallClickListener implements View.OnClickListener {
	private final CardStyleProduce owner;
	private final AppInfo app;

	InstallClickListener(CardStyleProduce owner, AppInfo app) {
		this.owner = owner;
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		WallActions.install(owner.context, app);
	}
}
