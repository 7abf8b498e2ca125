/*
 * Sets the contact's head photo on the detail screen once an image load finishes. A loaded
 * drawable is cropped to a circle, while a null one falls back to the header1 resource, shown as
 * is.
 */
package com.talretor.hb.app.ui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.session.ImageLoadCallback;
import com.talretor.hb.app.util.CircleImageUtil;

class ContactPhotoListener implements ImageLoadCallback {

	final MaxContactDetail detail;

	ContactPhotoListener(MaxContactDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onImageLoaded(Object object, String url, Drawable drawable) {
		if (drawable != null) {
			// The loaded drawable is assumed to be a BitmapDrawable; any other drawable type fails
			// this cast.
			BitmapDrawable d = (BitmapDrawable) drawable;
			Bitmap bitmap = d.getBitmap();
			bitmap = CircleImageUtil.toCircleBitmap(bitmap);
			ImageView hdImageView = (ImageView) detail
					.findViewById(R.id.head_photo);
			hdImageView.setImageBitmap(bitmap);
		} else {
			// The fallback image is not circle-cropped.
			Drawable d = detail.getResources()
					.getDrawable(R.drawable.header1);
			BitmapDrawable drawable2 = (BitmapDrawable) d;
			ImageView hdImageView = (ImageView) detail
					.findViewById(R.id.head_photo);
			hdImageView.setImageBitmap(drawable2.getBitmap());
		}
	}

}
