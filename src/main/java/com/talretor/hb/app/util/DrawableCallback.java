package com.talretor.hb.app.util;

import android.graphics.drawable.Drawable;

/**
 * Receives a loaded drawable together with the URL it was requested for.
 */
public abstract interface DrawableCallback
{
	  public abstract void onDrawableLoaded(Drawable d, String url);
}
