package com.meltezo.game.ui;

import android.view.animation.Animation;

/**
 * Told when the fly-to-download animation of a game picture ends. The flying picture is removed
 * by ImageLoader; nothing else is left to do.
 */
public class ImageLoadCallback implements Animation.AnimationListener {

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}
}
