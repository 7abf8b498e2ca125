/*
 * Runs the popup's animation steps by message. 100 shows and bounces the center image. 101
 * animates the left and right images from opposite sides and plays the splash sound. 102 switches
 * the bottom image to the loading drawable.
 */
package com.talretor.hb.app.ui;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talretor.hb.app.R;

class PopupAnimatorHandler extends Handler{
	final PopupAnimator popup;
	PopupAnimatorHandler(PopupAnimator popup){
		this.popup = popup;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 100:
				popup.centerImage.setVisibility(View.VISIBLE);
				popup.centerImage.startAnimation(popup.bounceAnimation);
				popup.bounceAnimation.setAnimationListener(new DebugSwitch(this));
				break;
			case 101:
				// The left image comes from +100 px over 1000 ms and the right from -100 px over
				// 1500 ms, so the right one ends last and closes the popup.
				popup.animateImage(popup.leftImage, 1000, 100);
				popup.animateImage(popup.rightImage, 1500, -100);
				MediaPlayer player = MediaPlayer.create(popup.activity, R.raw.splash);
				player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						// Releasing on completion frees the player, since no reference to it is
						// kept elsewhere.
						mp.release();
					}
				});
				player.start();
				break;
			case 102:
				popup.bottomImage.setImageResource(R.drawable.loading);
				break;
		}
	}
	
}
