/*
 * Shows an asynchronously loaded image in the news list row whose tag equals the load key's
 * toString, making that row's photo view visible.
 */
package com.talretor.hb.app.ui.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.session.ImageLoadCallback;
import com.talretor.hb.app.util.LogUtil;

class NewsImageLoadCallback implements ImageLoadCallback {
    final HBNewsActivity activity;

    NewsImageLoadCallback(HBNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(Object paramObject, String paramString,
                              Drawable paramDrawable) {
        // A null drawable from a failed load is ignored.
        if (paramDrawable == null) {
            return;
        }

        View view = this.activity.listView.findViewWithTag(paramObject.toString());
        // If no view carries the tag, for example because the row was rebound to another key,
        // nothing is drawn.
        if (view != null) {
            LogUtil.log("异步获取到图片");
            ImageView icon = (ImageView) view.findViewById(R.id.photo);

            icon.setVisibility(View.VISIBLE);
            icon.setImageDrawable(paramDrawable);
        }
    }
}
