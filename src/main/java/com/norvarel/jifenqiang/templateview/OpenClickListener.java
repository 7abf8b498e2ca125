package com.norvarel.jifenqiang.templateview;

import android.content.Intent;
import android.view.View;

import com.norvarel.jifenqiang.bean.AppInfo;
import com.norvarel.jifenqiang.util.AppUtils;

import java.util.ArrayList;

/** 卡片：点击打开详情；已安装的直接安装型应用则打开应用本身。 */
class OpenClickListener implements View.OnClickListener {
	private final CardStyleProduce owner;
	private final ArrayList<AppInfo> list;

	OpenClickListener(CardStyleProduce owner, ArrayList<AppInfo> list) {
		this.owner = owner;
		this.list = list;
	}

	@Override
	public void onClick(View v) {
		AppInfo app = list.get((Integer) v.getTag());
		Intent launch = owner.context.getPackageManager().getLaunchIntentForPackage(app.packageName);
		if (app.downloadType == 1 && launch != null && AppUtils.isInstalled(owner.context, app.packageName)) {
			owner.context.startActivity(launch);
		} else {
			WallActions.openDetail(owner.context, list, app, owner.currId);
		}
	}
}
