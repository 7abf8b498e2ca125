/*
 * Shows a full-screen splash popup and runs a chain of animations on its four images. showPopup
 * inflates the layout, opens the popup and starts a fade-in/fade-out set on the bottom image.
 * Handler messages then show the loading image, bounce the center image and animate the side
 * images. The popup closes when the right image's animation ends. Dismissal goes to the callback
 * from setDismissCallback, which must be set before the popup is dismissed.
 */
package com.talretor.hb.app.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.talretor.hb.app.R;

public class PopupAnimator {

	Activity activity;
	ImageView leftImage;
	ImageView rightImage;
	ImageView centerImage;
	ImageView bottomImage;
	Animation bounceAnimation;
	private Animation fadeInAnimation;
	private Animation fadeOutAnimation;
	/**
	 * Handler shared with the listeners; messages 100, 101 and 102 on it run the next animation
	 * steps.
	 */
	Handler handler ;
	PopupDismissCallback dismissCallback;
	PopupWindow popupWindow;
	
	public PopupAnimator(Activity activity){
		handler = new PopupAnimatorHandler(this);
		this.activity = activity;
		fadeInAnimation = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
		fadeOutAnimation = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
		// The 600 ms start offset makes the fade-out begin 600 ms after the combined set starts,
		// after the fade-in has begun.
		fadeOutAnimation.setStartOffset(600);
		bounceAnimation = AnimationUtils.loadAnimation(activity, R.anim.bounce);
	}
	
    /**
     * Plays a bouncing drop-in on one image. It scales from half to full size about its center
     * while sliding from (offset, -1000) pixels to its place. Both parts last size milliseconds
     * and each has a repeat count of 1. For example, size 1000 and offset 100 starts 100 px right
     * and 1000 px above, lasting 1000 ms.
     */
    final void animateImage(final ImageView image,final int size,final int offset){
    	//缩放动画设置
    	Animation scaleAnimation = new ScaleAnimation(
    			0.5f,
    			1.0f,
    			0.5f,
    			1.0f,
    			Animation.RELATIVE_TO_SELF,
    			0.5f,
    			Animation.RELATIVE_TO_SELF,
    			0.5f);
    	scaleAnimation.setDuration(size);
    	scaleAnimation.setFillAfter(true);
    	scaleAnimation.setRepeatCount(1);
    	
    	Animation translateAnimation = new TranslateAnimation(offset,0,-1000,0);
    	translateAnimation.setDuration(size);
    	translateAnimation.setRepeatCount(1);
    	
    	AnimationSet animationSet = new AnimationSet(true);
    	animationSet.addAnimation(scaleAnimation);
    	translateAnimation.setFillAfter(true);
    	animationSet.addAnimation(translateAnimation);
    	animationSet.setInterpolator(new BounceInterpolator());
    	// The listener shows the image at start and hides it at end, and the right image's end
    	// also closes the popup.
    	animationSet.setAnimationListener(new PopupImageAnimationListener(this,image));
    	image.startAnimation(animationSet);
        
    }
    
    public void showPopup(View parentView) {
        final View contentView = activity.getLayoutInflater().inflate(R.layout.popup_splash, null);
        leftImage = (ImageView) contentView.findViewById(R.id.imageLeft);
        rightImage = (ImageView) contentView.findViewById(R.id.imageRight);
        centerImage = (ImageView) contentView.findViewById(R.id.imageCenter);
        bottomImage = (ImageView) contentView.findViewById(R.id.imageBottom);
        
        // The activity window behind the transparent popup is painted black for the splash.
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        ColorDrawable cd = new ColorDrawable(activity.getResources().getColor(R.color.transparent_color));
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        

        
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(fadeInAnimation);
        set.addAnimation(fadeOutAnimation);
        bottomImage.startAnimation(set);
        set.setAnimationListener(new PopupAnimationListener(this));
        popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        // The dismiss listener forwards to dismissCallback, so that callback must be non-null by
        // the time the popup closes.
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
    }

	public void setDismissCallback(PopupDismissCallback callback) {
		dismissCallback = callback;
	}
}
