package com.talretor.hb.app.ui.fill;

import android.view.View;

/**
 * The title bar's back area of the Alipay screen: closes it.
 */
class PayClickListener implements View.OnClickListener {
	final HBAlipayApp app;

	PayClickListener(HBAlipayApp app) {
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		app.finish();
	}
}
