/*
 * Handles the charge and back buttons of the payment screen. Charge strips "元" from the amount
 * text and gets the account to charge. When WeChat is installed and supports the API, it starts a
 * PayRequest thread that reports to the activity's handler, and a persistent dialog waits. Back
 * closes the screen.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.CustomToast;
import com.talretor.hb.app.util.DialogHelper;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request2.PayRequest;

class WxPayClickListener implements View.OnClickListener {
	final WxPayActivity activity;
	
	WxPayClickListener(WxPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.charge:
			this.activity.money = this.activity.moneyView.getText().toString().replace("元","").trim();
			if(null != this.activity.money) {
				String amount = WxPayActivity.getAmount(this.activity, this.activity.chargeSelf);
				// A null or empty account only shows a toast; no request starts.
				if(amount == null || "".equals(amount)) {
					new CustomToast(this.activity, "请输入要充值的账号");
				} else {
					MaxApplication.registerWeChat(activity);
	    			// Both checks must pass; otherwise a toast shows and no request or dialog
	    			// starts.
	    			if(activity.wxApi.isWXAppInstalled() && activity.wxApi.isWXAppSupportAPI()) {
	    				PayRequest request = new PayRequest(this.activity.handler, amount, this.activity.money, this.activity.chargeSelf, this.activity.fnId, this.activity.appId);
						new Thread(request).start();
						this.activity.loadingDialog = DialogHelper.showPersistentDialog(this.activity, "正在获取数据...");
			        } else {
			        	new CustomToast(this.activity, "您还没有安装微信，或您的微信版本不支持此功能，请在官网下载最新版微信。。。");
			        }
				}
			}
			break;
		case R.id.back:
			this.activity.finish();
		}
	}

}
