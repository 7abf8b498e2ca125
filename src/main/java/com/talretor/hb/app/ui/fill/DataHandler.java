package com.talretor.hb.app.ui.fill;

import android.os.Handler;
import android.os.Message;

import com.talretor.hb.app.util.CustomToast;
import com.talretor.hb.app.util.DialogHelper;

import alvoVan.max.request2.PayTask2;

/**
 * Reply of PayTask2: the offers become rows of the balance list; a failure is shown.
 */
class DataHandler extends Handler {
	final HBFillListApp app;

	DataHandler(HBFillListApp app) {
		this.app = app;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 4833) {
			return;
		}
		DialogHelper.dismissDialog(app.loadingDialog);
		PayTask2 task = (PayTask2) msg.obj;
		if (task.isSuccess()) {
			app.items = task.getItems();
			app.addItemViews(app.balanceLayout, app.items);
		} else {
			new CustomToast(app.context, task.getErrorMessage(task.getErrCode()));
		}
	}
}
