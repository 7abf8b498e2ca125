package com.norvarel.jifenqiang;

import android.app.Activity;
import android.view.View;

/**
 * bindButton 绑定的按钮：点击打开应用墙。
 */
class ButtonClick implements View.OnClickListener {
	private final Activity activity;

	ButtonClick(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		JiFenQiangSDK.openAppWall(activity);
	}
}
