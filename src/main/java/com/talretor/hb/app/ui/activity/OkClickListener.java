package com.talretor.hb.app.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 注册成功页的确定按钮：关闭页面
 */
class OkClickListener implements OnClickListener {
	final UserRegisterSucceed activity;

	OkClickListener(UserRegisterSucceed activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
