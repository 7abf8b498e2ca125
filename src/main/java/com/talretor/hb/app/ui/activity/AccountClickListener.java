/*
 * Maps the three tab views to selection codes 273, 274 and 275 on the account app, then has the
 * app refresh. Any other view id keeps the previous code but still triggers the refresh.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;

import com.talretor.hb.app.R;

class AccountClickListener implements View.OnClickListener {

	final AccountApp app;
	
	AccountClickListener(AccountApp app) {
		this.app = app;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_onekey:
			app.selectedType = 273;
			break;
		case R.id.tab_task:
			app.selectedType = 274;
			break;
		case R.id.tab_baby:
			app.selectedType = 275;
			break;
		}
		
		app.updateSelection();
	}

}
