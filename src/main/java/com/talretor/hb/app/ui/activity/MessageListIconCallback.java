/*
 * Puts an asynchronously loaded avatar into the list row whose RoundImageView carries the same
 * tag, which is the position set by MessageListAdapter. If no view in the list has that tag,
 * findViewWithTag returns null and the image is dropped. Null drawables are ignored as well.
 */
package com.talretor.hb.app.ui.activity;

import android.graphics.drawable.Drawable;

import com.talretor.hb.app.session.ImageLoadCallback;
import com.talretor.hb.app.ui.view.RoundImageView;

class MessageListIconCallback implements ImageLoadCallback{
    final MessageListAdapter adapter;

    MessageListIconCallback(MessageListAdapter adapter){
        this.adapter =adapter;
    }

    @Override
    public void onImageLoaded(Object tag, String url, Drawable drawable) {
        if (drawable != null) {
            RoundImageView imageView = (RoundImageView) adapter.activity.listView.findViewWithTag(tag);
            if (imageView != null)
                imageView.setSourceDrawable(drawable);
        }
    }
}
