package com.talretor.hb.app.util;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

/**
 * Maintains the state of a particular photo.
 */
class CacheEntry {

	static final int STATE_INIT = 0;

	static final int STATE_QUEUED = 1;

	static final int STATE_LOADED = 2;

	int state;


	SoftReference<Bitmap> bitmapRef;
}
