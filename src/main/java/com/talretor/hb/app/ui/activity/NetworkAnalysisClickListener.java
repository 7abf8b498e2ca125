/*
 * Opens the network analysis screen from the account screen, passing no extras.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;

import com.talretor.hb.app.util.ActivityLauncher;

class NetworkAnalysisClickListener implements View.OnClickListener {
	final AccountApp accountApp;
	
	NetworkAnalysisClickListener(AccountApp accountApp) {
		this.accountApp = accountApp;
	}

	@Override
	public void onClick(View v) {
		ActivityLauncher.launch(accountApp, AnalysisNetworkActivity.class, null);
	}
}
