/*
 * Turns each loaded drawable into the background of a plain View and appends that view to the
 * activity's image flipper, so every image that arrives becomes one more flipper page.
 */
package com.talretor.hb.app.ui.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.talretor.hb.app.util.DrawableCallback;

class DrawableAddingCallback implements DrawableCallback {

	final NewestDiscountApp activity;
	
	DrawableAddingCallback(NewestDiscountApp activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDrawableLoaded(Drawable drawable, String url) {
		// Pages are appended in the order the callbacks arrive.
		View view = new View(activity);
		view.setBackgroundDrawable(drawable);
		activity.imageFlipper.addView(view);
	}
}
