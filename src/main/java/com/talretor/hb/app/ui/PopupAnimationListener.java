/*
 * Drives the splash sequence from the bottom image's fade set. 200 ms after it starts, message 102
 * swaps in the loading image. When it ends, message 100 starts the center bounce.
 */
package com.talretor.hb.app.ui;

import android.view.animation.Animation;

class PopupAnimationListener implements Animation.AnimationListener {

	final PopupAnimator popup;
	PopupAnimationListener(PopupAnimator popup){
		this.popup = popup;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		popup.handler.sendEmptyMessage(100);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		popup.handler.sendEmptyMessageDelayed(102, 200);
	}
}
