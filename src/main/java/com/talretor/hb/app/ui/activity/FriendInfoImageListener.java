/*
 * Puts the loaded drawable into the friend info avatar view; the object and string passed with it
 * are ignored.
 */
package com.talretor.hb.app.ui.activity;

import android.graphics.drawable.Drawable;

import com.talretor.hb.app.session.ImageLoadCallback;

class FriendInfoImageListener implements ImageLoadCallback {

	final FriendInfoActivity activity;
	
	FriendInfoImageListener(FriendInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageLoaded(Object paramObject, String paramString,
			Drawable paramDrawable) {
		activity.avatarImage.setImageDrawable(paramDrawable);
	}

}
