package com.talretor.hb.app.ui.fill;

import android.os.Handler;
import android.os.Message;

import com.talretor.hb.app.util.CustomToast;
import com.talretor.hb.app.util.DialogHelper;

import alvoVan.max.request2.PayRequest;

/**
 * Reply 5761 for the credit card: its trade number starts the UMPay screen, anything else is shown.
 */
class TradeHandler extends Handler {
	final HBCreditCardApp app;

	TradeHandler(HBCreditCardApp app) {
		this.app = app;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 5761) {
			return;
		}
		DialogHelper.dismissDialog(app.dialog);
		PayRequest request = (PayRequest) msg.obj;
		if (request.isSuccess() && request.notify != null && request.notify.outTradeNo != null) {
			app.tradeNo = request.notify.outTradeNo;
			HBCreditCardApp.startPay(app, app.tradeNo);
		} else {
			new CustomToast(app, request.getErrorMessage(request.getErrCode()));
		}
	}
}
