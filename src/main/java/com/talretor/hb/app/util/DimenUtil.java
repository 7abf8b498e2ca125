package com.talretor.hb.app.util;

import android.content.Context;

/**
 * Density-independent pixels to pixels.
 */
public class DimenUtil {

	public static int dipToPx(Context context, int dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
