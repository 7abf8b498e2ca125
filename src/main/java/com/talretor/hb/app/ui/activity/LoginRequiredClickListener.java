package com.talretor.hb.app.ui.activity;

import android.view.View;

import com.talretor.hb.app.util.CustomToast;
import alvoVan.max.db.model.AppConfig;

class LoginRequiredClickListener implements View.OnClickListener{
	final MemberAccountApp activity;
	
	LoginRequiredClickListener(MemberAccountApp activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Shows a toast only when either token is empty; the activity finishes either way.
		if("".equals(AppConfig.getDeviceToken()) || "".equals(AppConfig.getPushToken())) {
			new CustomToast(activity.context, "您还没登录！");
		}
		activity.finish();
	}
}
