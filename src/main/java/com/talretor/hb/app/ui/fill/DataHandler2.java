package com.talretor.hb.app.ui.fill;

import android.os.Handler;
import android.os.Message;

import com.talretor.hb.app.util.DialogHelper;

/**
 * Handler of the payment-method screen; it only closes the loading dialog.
 */
class DataHandler2 extends Handler {
	final HBFillListApp2 app;

	DataHandler2(HBFillListApp2 app) {
		this.app = app;
	}

	@Override
	public void handleMessage(Message msg) {
		DialogHelper.dismissDialog(app.loadingDialog);
	}
}
