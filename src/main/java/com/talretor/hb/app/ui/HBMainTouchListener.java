/*
 * Hides the tip view and its overlay on any touch while the tip is shown.
 */
package com.talretor.hb.app.ui;

import android.view.MotionEvent;
import android.view.View;

class HBMainTouchListener implements View.OnTouchListener{
	final HBMainScreen screen;
	HBMainTouchListener(HBMainScreen screen){
		this.screen = screen;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (screen.tipView != null && screen.tipView.isShown()) {
			screen.tipView.setVisibility(View.GONE);
			screen.overlayLayout.setVisibility(View.GONE);
		}
		// Returning true consumes every touch, so views beneath never get it.
		return true;
	}
}
