/*
 * Hides the dial panel's floating letter; the search listener posts this runnable 1000 ms after
 * showing a letter.
 */
package com.talretor.hb.app.ui;

import android.view.View;

class DialPanelHideHintRunnable implements Runnable{
	final MaxVoipDialPanel panel;
	DialPanelHideHintRunnable(MaxVoipDialPanel panel){
		this.panel = panel;
	}
	@Override
	public void run() {
		panel.floatingLetter.setVisibility(View.GONE);
	}
	

}
