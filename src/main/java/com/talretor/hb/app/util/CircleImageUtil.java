/*
 * Makes a circular avatar from a bitmap. The largest centred square is copied into a new ARGB_8888
 * bitmap of that side, and everything outside a circle inscribed in it is left transparent. A null
 * input returns null.
 */
package com.talretor.hb.app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public class CircleImageUtil {
	public static Bitmap toCircleBitmap(Bitmap bitmap) {
		Bitmap output = null;
		if (bitmap == null) {
			return output;
		}

		int wid = bitmap.getWidth();
		int hig = bitmap.getHeight();
		int w, h;
		float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom, clip;
		if (wid <= hig) {
			w = h = wid;
			left = 0;
			top = 0;
			right = wid;
			bottom = wid;

			dst_left = 0;
			dst_top = 0;
			dst_right = wid;
			dst_bottom = wid;
			clip = wid / 2;
		} else {
			// For a 200×100 source, left = 50 and right = 150, so the 100×100 middle is drawn into
			// (0,0,100,100).
			w = h = hig;
			left = (wid - hig) / 2;
			top = 0;
			right = wid - left;
			bottom = hig;

			dst_left = 0;
			dst_top = 0;
			dst_right = hig;
			dst_bottom = hig;
			clip = hig / 2;
		}

		output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		final Rect src = new Rect((int) left, (int) top, (int) right,
				(int) bottom);
		final Rect dst = new Rect((int) dst_left, (int) dst_top,
				(int) dst_right, (int) dst_bottom);
		final RectF rectF = new RectF(dst);

		paint.setAntiAlias(true);

		canvas.drawARGB(0, 0, 0, 0);
		// A rounded rectangle whose corner radius is half the side is a full circle; it becomes
		// the opaque mask.
		canvas.drawRoundRect(rectF, clip, clip, paint);

		// SRC_IN keeps the bitmap's pixels only where the circle was painted, so the corners stay
		// transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, paint);

		return output;
	}
}
