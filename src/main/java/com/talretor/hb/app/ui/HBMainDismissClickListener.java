/*
 * Closes the main screen's update dialog when clicked, without starting any download.
 */
package com.talretor.hb.app.ui;

import android.view.View;

class HBMainDismissClickListener implements View.OnClickListener{
	final HBMainScreen screen;
	HBMainDismissClickListener(HBMainScreen screen){
		this.screen = screen;
	}
	@Override
	public void onClick(View v) {
		screen.updateDialog.dismiss();
	}
}
