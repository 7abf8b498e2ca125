/*
 * Fills the balance screen's views from a MoneyInfoRequest delivered as message 4640, or builds a
 * CustomToast with its description when the request failed.
 */
package com.talretor.hb.app.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.talretor.hb.app.util.CustomToast;
import alvoVan.max.db.model.AppConfig;
import alvoVan.max.request2.MoneyInfoRequest;

class BalanceHandler extends Handler {
	final HBQueryBalance activity;

	BalanceHandler(HBQueryBalance activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 4640:
			MoneyInfoRequest t = (MoneyInfoRequest) msg.obj;
			if (t.isSuccess()) {
				// The balance view shows AppConfig.getDeviceToken() rather than a field of the
				// request.
				activity.balanceView.setText(AppConfig.getDeviceToken());
				activity.giftBalanceView.setText(t.getLeaveMoney() + "元");
				activity.expireView.setText(t.getPresentMoney()
						+ "元");
				activity.dateView.setText(t.getJf()+"");
				// normalizeLevel turns the raw level into the index used for vipLevelNames.
				activity.pointsView.setText(activity.vipLevelNames[activity
						.normalizeLevel(t.getUserLevel())]);
				activity.phoneBillView.setText(t.getTextBody());
				// A date of "0" or "0.0" is treated as no date, so the view keeps whatever text it
				// already had; the same rule applies to levelView below.
				if (!t.getLeaveMoneyDate().equals("0")&&!t.getLeaveMoneyDate().equals("0.0")) {
					activity.cardView.setText(t.getLeaveMoneyDate() + "到期");
				}
				if (!t.getPresentMoneyDate().equals("0")&&!t.getPresentMoneyDate().equals("0.0")) {

					activity.levelView.setText(t.getPresentMoneyDate()
							+ "到期");
				}
			}else{
				new CustomToast(activity,t.getDescription());
			}
			break;
		}

	}

}
