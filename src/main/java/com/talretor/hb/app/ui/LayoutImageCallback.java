/*
 * Puts a loaded image into the ImageView in the layout tagged with the request object; null
 * drawables and missing views are ignored.
 */
package com.talretor.hb.app.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talretor.hb.app.session.ImageLoadCallback;

class LayoutImageCallback implements ImageLoadCallback { 
	final MaxAppScreen screen;

	final LinearLayout layout;

	LayoutImageCallback(MaxAppScreen screen, LinearLayout layout) {
		this.screen = screen;
		this.layout = layout;
	}

	@Override
	public void onImageLoaded(Object obj, String url, Drawable drawable) {

		if (drawable == null)
			return;

		// findViewWithTag searches the whole layout subtree, so obj must equal the tag set on the
		// target view.
		ImageView iv = (ImageView) this.layout.findViewWithTag(obj);
		if (iv != null) {
			iv.setImageDrawable(drawable); 
		}

	}
}
