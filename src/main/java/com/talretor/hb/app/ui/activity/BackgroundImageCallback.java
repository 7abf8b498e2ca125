/*
 * Image-load callback that ignores the tag and profile arguments and hands the loaded drawable to
 * the application instance as its background drawable.
 */
package com.talretor.hb.app.ui.activity;

import android.graphics.drawable.Drawable;

import com.talretor.hb.app.session.ImageLoadCallback;
import alvoVan.max.project.im.MaxApplication;

final class BackgroundImageCallback implements ImageLoadCallback {

	@Override
	public void onImageLoaded(Object tag, String profile, Drawable drawable) {
		MaxApplication.getInstance().setBackgroundDrawable(drawable);
	}

}
