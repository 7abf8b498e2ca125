/*
 * Puts asynchronously loaded images for NewsListAdapter into the matching list row. The row is
 * found by the container tag that getView set to the load key (ringtone value plus position).
 */
package com.talretor.hb.app.ui.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.session.ImageLoadCallback;
import com.talretor.hb.app.util.LogUtil;

class NewsImageCallback implements ImageLoadCallback {
    final NewsListAdapter adapter;

    NewsImageCallback(NewsListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(Object obj, String path, Drawable drawable) {
        // A failed load, meaning a null drawable, leaves every row unchanged.
        if (drawable == null) {
            return;
        }

        View view  = adapter.activity.listView.findViewWithTag(obj.toString());
        // No match means no visible row still carries this key, for example after recycling, so
        // the image is dropped.
        if (view != null) {
            LogUtil.log("异步获取到图片");
            ImageView image = (ImageView) view.findViewById(R.id.photo);
            image.setVisibility(View.VISIBLE);
            image.setImageDrawable(drawable);
        }
    }
}
