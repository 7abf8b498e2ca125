/*
 * Shows the loaded picture as the background of the news detail's top image layout and makes that
 * layout visible. It also caches the drawable under its cache path in the application-wide
 * imageCache; a null drawable leaves the layout untouched.
 */
package com.talretor.hb.app.ui.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.ImageLoadCallback;
import alvoVan.max.project.im.MaxApplication;

class NewsImageLoadCallback2 implements ImageLoadCallback {
	
	final HBNewsDetailActivity activity;
	
	NewsImageLoadCallback2(HBNewsDetailActivity activity){
		this.activity = activity;
	}

	
	@Override
	public void onImageLoaded(Drawable drawable, String cachePath) {
		if (drawable != null) {
			View topImage = activity.findViewById(R.id.top_image_layout);
			topImage.setVisibility(View.VISIBLE);
			topImage.setBackgroundDrawable(drawable);
			MaxApplication.getInstance().imageCache.put(cachePath, drawable);
		}
	}

}
