/*
 * Receives an image loaded for a view in the activity's header layout and finds the RoundImageView
 * carrying the same tag. It shows the drawable there and caches it in the application's
 * drawableCache under its URL. Null drawables are ignored, and the cache is filled only when the
 * view is found.
 */
package com.talretor.hb.app.ui.activity;

import android.graphics.drawable.Drawable;

import com.talretor.hb.app.session.ImageLoadCallback;
import com.talretor.hb.app.ui.view.RoundImageView;

import alvoVan.max.project.im.MaxApplication;

class MessageIconLoadCallback implements ImageLoadCallback{
    final HBComMessageApp activity;

    MessageIconLoadCallback(HBComMessageApp activity){
        this.activity=activity;
    }
    @Override
    public void onImageLoaded(Object tag, String url, Drawable drawable) {
        if (drawable != null) {
            RoundImageView imageView = (RoundImageView) activity.headerLayout.findViewWithTag(tag);
            if (imageView != null) {
                imageView.setSourceDrawable(drawable);
                MaxApplication.getInstance().drawableCache.put(url, drawable);
            }
        }
    }
}
