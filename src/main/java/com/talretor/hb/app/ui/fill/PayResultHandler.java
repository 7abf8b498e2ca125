package com.talretor.hb.app.ui.fill;

import android.os.Handler;
import android.os.Message;

import com.talretor.hb.app.util.CustomToast;

/**
 * Shows the Alipay result. The result string reads "resultStatus={9000};memo={...};result={...}";
 * 9000 (paid) closes the screen.
 */
class PayResultHandler extends Handler {
	final HBAlipayApp app;

	PayResultHandler(HBAlipayApp app) {
		this.app = app;
	}

	@Override
	public void handleMessage(Message msg) {
		String result = String.valueOf(msg.obj);
		String status = "";
		int start = result.indexOf("resultStatus={");
		if (start != -1) {
			start += "resultStatus={".length();
			status = result.substring(start, result.indexOf('}', start));
		}
		new CustomToast(app, app.payStatusMessage(status));
		if ("9000".equals(status)) {
			app.finish();
		}
	}
}
