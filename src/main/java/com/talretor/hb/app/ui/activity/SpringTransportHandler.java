/*
 * Handles messages for SpringTransportApp. 4097 writes the text it carries into infoText; it is
 * the code the long-click listener gives DialogHelper.showInputDialog together with the activity's
 * handler. 4098 opens HBFillListApp with CHARGE_SELF set to true.
 */
package com.talretor.hb.app.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.talretor.hb.app.ui.fill.HBFillListApp;
import com.talretor.hb.app.util.ActivityLauncher;

class SpringTransportHandler extends Handler {
	final SpringTransportApp	app;

	SpringTransportHandler(SpringTransportApp app) {
		this.app = app;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4097: // 通知显示原始号码
			String origin = msg.obj.toString();
			// Empty text leaves infoText unchanged.
			if (origin != null && !"".equals(origin)) {
				app.infoText.setText(origin);
			}
			break;
		case 4098:
			Bundle bundle = new Bundle();
			bundle.putBoolean("CHARGE_SELF", true);
			ActivityLauncher.launch(app, HBFillListApp.class, bundle);
			break;
		default:
			break;
		}
	}
}
