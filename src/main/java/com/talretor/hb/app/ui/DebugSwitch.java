package com.talretor.hb.app.ui;

import android.view.animation.Animation;

/** Listens to the centre bounce of the shake popup; when it ends, message 101 starts the side images. */
class DebugSwitch implements Animation.AnimationListener {

	final PopupAnimatorHandler handler;
	DebugSwitch(PopupAnimatorHandler handler){
		this.handler = handler;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		handler.sendEmptyMessage(101);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
