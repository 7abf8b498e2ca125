/*
 * Stores each loaded avatar in the application's avatarCache under the result key, then redraws
 * the ContactInfoAdapter list.
 */
package com.talretor.hb.app.ui.adapter;

import android.graphics.drawable.Drawable;

import com.talretor.hb.app.session.ImageLoadCallback;

import alvoVan.max.project.im.MaxApplication;

class AvatarLoadCallback implements ImageLoadCallback {

    final ContactInfoAdapter adapter;

    AvatarLoadCallback(ContactInfoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(Object object, String result, Drawable drawable) {
        if (drawable != null) {
            MaxApplication.getInstance().avatarCache.put(result, drawable);
        }
        // Redraws even when loading yields no drawable, so bound rows are refreshed either way.
        adapter.notifyDataSetChanged();
    }

}
