package com.talretor.hb.app.ui.fill;

import android.view.View;

import com.talretor.hb.app.util.CustomToast;
import com.talretor.hb.app.util.DialogHelper;

import alvoVan.max.db.model.AppConfig;
import alvoVan.max.request2.PayRequest;

/**
 * Alipay confirm: asks the pay server for a signed Alipay order for the account and amount; the
 * reply goes to RefreshHandler.
 */
class ConfirmClickListener implements View.OnClickListener {
	final HBAlipayApp app;

	ConfirmClickListener(HBAlipayApp app) {
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		String account = app.getAmount(app.chargeSelf);
		if (account == null || "".equals(account)) {
			new CustomToast(app, "请输入要充值的账号");
			return;
		}
		app.loadingDialogHolder = DialogHelper.showPersistentDialog(app, "正在获取数据...");
		new Thread(new PayRequest(app.refreshHandler, account, app.money, true, app.fnid, AppConfig.getAppId()))
				.start();
	}
}
