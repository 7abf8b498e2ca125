/*
 * Handles the operator screen's buttons: save starts a CarrierInfoQuery on its own thread, close
 * finishes the screen, and the province field opens a fresh popup.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.talretor.hb.app.R;
import alvoVan.max.request2.CarrierInfoQuery;

class OperatorsClickListener implements OnClickListener {
	final HBOperatorsActivity activity;

	OperatorsClickListener(HBOperatorsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save_btn:
			Thread accountInfoThread;
			// The query takes the text of brandView as the number and is built with
			// activity.handler.
			String phoneNum = activity.brandView.getText().toString();
			accountInfoThread = new Thread(new CarrierInfoQuery(
					activity.handler, activity, phoneNum));
			accountInfoThread.start();
			break;
		case R.id.close_btn:
			activity.finish();
			break;
		case R.id.s_province:
			activity.popupWindow = null;
			activity.popupWindow = activity.showPopup();
			break;
		}
	}

}
