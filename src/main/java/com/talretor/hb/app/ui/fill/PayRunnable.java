package com.talretor.hb.app.ui.fill;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * Hands the signed order string to the Alipay SDK and posts its result string to
 * payResultHandler.
 */
class PayRunnable implements Runnable {
	final HBAlipayApp app;
	private String orderInfo;

	PayRunnable(HBAlipayApp app, String orderInfo) {
		this.app = app;
		this.orderInfo = orderInfo;
	}

	@Override
	public void run() {
		String result = new PayTask(app).pay(orderInfo, true);
		Message msg = app.payResultHandler.obtainMessage(1, result);
		app.payResultHandler.sendMessage(msg);
	}
}
