/*
 * Closes the exchange screen by finishing its activity on any click.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;

class ExchangeCloseListener implements View.OnClickListener {

	final ExchangesApp app;
	
	ExchangeCloseListener(ExchangesApp app) {
		this.app = app;
	}
	
	@Override
	public void onClick(View v) {
		app.finish();
	}

}
