package com.talretor.hb.app.ui.fill;

import android.view.View;

/**
 * The back area of the payment-method screen: closes it.
 */
class Item2ClickListener implements View.OnClickListener {
	final HBFillListApp2 app;

	Item2ClickListener(HBFillListApp2 app) {
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		app.finish();
	}
}
