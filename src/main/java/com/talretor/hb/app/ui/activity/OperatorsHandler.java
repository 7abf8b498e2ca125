/*
 * Handles the CarrierInfoQuery result delivered as message 0x1594: success closes the operator
 * screen, and failure keeps it open and toasts the query's description.
 */
package com.talretor.hb.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import alvoVan.max.request2.CarrierInfoQuery;

class OperatorsHandler extends Handler {
	final HBOperatorsActivity activity;

	OperatorsHandler(HBOperatorsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0x1594:
			CarrierInfoQuery q = (CarrierInfoQuery) msg.obj;
			if (q.isSuccess()) {
				activity.finish();
			} else {
				Toast.makeText(activity, q.getDescription(), Toast.LENGTH_SHORT)
						.show();
			}
			break;
		}
	}

}
