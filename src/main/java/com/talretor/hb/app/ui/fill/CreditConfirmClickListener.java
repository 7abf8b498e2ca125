package com.talretor.hb.app.ui.fill;

import android.view.View;

import com.talretor.hb.app.util.CustomToast;
import com.talretor.hb.app.util.DialogHelper;

import alvoVan.max.db.model.AppConfig;
import alvoVan.max.request2.PayRequest;

/**
 * Credit-card confirm: asks the pay server (channel "other") for a trade number for the account and
 * the chosen amount; the reply goes to TradeHandler.
 */
class CreditConfirmClickListener implements View.OnClickListener {
	final HBCreditCardApp app;

	CreditConfirmClickListener(HBCreditCardApp app) {
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		String account = HBCreditCardApp.getAccount(app, app.chargeSelf);
		if (account == null || "".equals(account)) {
			new CustomToast(app, "请输入要充值的账号");
			return;
		}
		// "100元" is sent as "100".
		String money = String.valueOf(app.moneySpinner.getSelectedItem()).replace("元", "").trim();
		app.dialog = DialogHelper.showPersistentDialog(app, "正在获取数据...");
		new Thread(new PayRequest(app.handler, account, money, false, app.fnid, AppConfig.getAppId())).start();
	}
}
