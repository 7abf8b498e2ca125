package com.talretor.hb.app.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.talretor.hb.app.util.CustomToast;
import com.talretor.hb.app.util.DialogHelper;

import alvoVan.max.db.model.AppConfig;
import alvoVan.max.request2.CarrierOrderTask;
import alvoVan.max.request2.PhoneCarrierQuery;
import alvoVan.max.request2.SimCheckTask;

/**
 * 100 closes the no-SIM dialog; 203 pages in older notes; 5525 the saved province, carrier and
 * brand; 5526 the SMS text of a query, which is sent to the carrier; 5527 the SIM's carrier number.
 */
class CxllActivityHandler extends Handler {
	final HBCxllActivity activity;

	CxllActivityHandler(HBCxllActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			DialogHelper.dismissDialog(activity.simDialog);
			break;
		case 203:
			activity.loadMoreMessages();
			break;
		case 5525:
			PhoneCarrierQuery query = (PhoneCarrierQuery) msg.obj;
			if (query.isSuccess()) {
				activity.loaded = true;
				activity.accountId = query.getProvince();
				activity.accountName = query.getBrand();
				activity.pageCount = query.getCarrierCode();
			}
			break;
		case 5526:
			CarrierOrderTask order = (CarrierOrderTask) msg.obj;
			if (order.isSuccess() && order.getSmsText().length() > 0) {
				if (order.getType() == 1) {
					activity.balanceReplyText = order.getSmsText();
				} else {
					activity.cxllReplyText = order.getSmsText();
				}
				HBCxllActivity.openSmsComposer(activity, activity.subscriberNumber, order.getSmsText());
			} else {
				new CustomToast(activity, activity.errorText);
			}
			break;
		case 5527:
			activity.dismissProgress();
			activity.subscriberNumber = ((SimCheckTask) msg.obj).getCarrierNumber();
			if ("".equals(AppConfig.getDeviceToken()) || "".equals(AppConfig.getPushToken())) {
				activity.startRegister();
			}
			break;
		}
	}
}
