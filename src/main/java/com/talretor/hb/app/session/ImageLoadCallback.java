package com.talretor.hb.app.session;

import android.graphics.drawable.Drawable;

/**
 * ImageLoader加载完一张图片后在主线程回调；加载失败时drawable为null
 */
public interface ImageLoadCallback {
	void onImageLoaded(Object tag, String url, Drawable drawable);
}
