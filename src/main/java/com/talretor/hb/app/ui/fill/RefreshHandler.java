package com.talretor.hb.app.ui.fill;

import android.os.Handler;
import android.os.Message;

import com.talretor.hb.app.util.CustomToast;
import com.talretor.hb.app.util.DialogHelper;

import alvoVan.max.request2.PayRequest;

/**
 * Reply 5761 for Alipay: a signed order goes on to HBAlipayApp.pay, anything else is shown.
 */
class RefreshHandler extends Handler {
	final HBAlipayApp app;

	RefreshHandler(HBAlipayApp app) {
		this.app = app;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 5761) {
			return;
		}
		DialogHelper.dismissDialog(app.loadingDialogHolder);
		PayRequest request = (PayRequest) msg.obj;
		if (request.isSuccess() && request.notify != null) {
			app.pay(request.notify);
		} else {
			new CustomToast(app, request.getErrorMessage(request.getErrCode()));
		}
	}
}
