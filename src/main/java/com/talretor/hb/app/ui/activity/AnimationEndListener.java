/*
 * Refreshes the discount screen's position indicators each time an attached animation finishes;
 * repeat and start events are ignored.
 */
package com.talretor.hb.app.ui.activity;

import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
	final NewestDiscountApp activity;
	
	AnimationEndListener(NewestDiscountApp activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// Runs only after the animation completes, so the indicators are updated once per finished
		// transition.
		activity.updateIndicators();
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
	}
}
