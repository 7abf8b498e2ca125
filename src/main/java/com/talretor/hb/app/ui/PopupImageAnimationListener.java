/*
 * Shows an image when its animation starts and hides it when it ends. If the finished image is the
 * animator's right image and the popup is still showing, it also dismisses the popup.
 */
package com.talretor.hb.app.ui;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

class PopupImageAnimationListener implements Animation.AnimationListener {
	
	final PopupAnimator popup;
	final ImageView view;
	PopupImageAnimationListener(PopupAnimator popup , ImageView view){
		this.popup = popup;
		this.view = view;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		view.setVisibility(View.GONE);
		// The null and isShowing checks skip dismissing a popup that was never shown or has
		// already closed.
		if(popup.rightImage.equals(view)&&popup.popupWindow!=null&&popup.popupWindow.isShowing())
		popup.popupWindow.dismiss();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		view.setVisibility(View.VISIBLE);
	}
}
