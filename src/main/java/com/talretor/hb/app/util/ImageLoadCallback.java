package com.talretor.hb.app.util;

import android.graphics.drawable.Drawable;

/**
 * d is null when loading failed.
 */
public abstract interface ImageLoadCallback
{
	  public abstract void onImageLoaded(Drawable d, String url);
}
