package com.talretor.hb.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;

import alvoVan.max.project.im.MaxApplication;

/**
 * Bitmap conversions, a blur for backgrounds, and the background and avatar files kept in the
 * app's files directory.
 */
public class BitmapFileLoader {

	static File file(String name) {
		return new File(MaxApplication.getInstance().getFilesDir(), name);
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int w = Math.max(1, drawable.getIntrinsicWidth());
		int h = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

	public static Drawable bitmapToDrawable(Bitmap bitmap) {
		return new BitmapDrawable(MaxApplication.getInstance().getResources(), bitmap);
	}

	/** A box blur of the given radius, horizontal then vertical, on a copy. */
	public static Bitmap blur(Bitmap source, float radius) {
		int w = source.getWidth();
		int h = source.getHeight();
		int r = Math.max(1, (int) radius);
		int[] pixels = new int[w * h];
		source.getPixels(pixels, 0, w, 0, 0, w, h);
		int[] tmp = new int[w * h];
		boxPass(pixels, tmp, w, h, r, 1, w);
		boxPass(tmp, pixels, h, w, r, w, 1);
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		out.setPixels(pixels, 0, w, 0, 0, w, h);
		return out;
	}

	/** Averages each line of len pixels (step apart) over 2r+1 neighbours; lines are stride apart. */
	private static void boxPass(int[] in, int[] out, int len, int lines, int r, int step, int stride) {
		for (int line = 0; line < lines; line++) {
			int base = line * stride;
			for (int i = 0; i < len; i++) {
				int a = 0, red = 0, g = 0, b = 0, n = 0;
				for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
					int p = in[base + k * step];
					a += p >>> 24;
					red += (p >> 16) & 0xff;
					g += (p >> 8) & 0xff;
					b += p & 0xff;
					n++;
				}
				out[base + i * step] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
	}

	/** The saved image, or null when there is none. */
	public static Drawable loadDrawable(String name) {
		File f = file(name);
		if (!f.exists()) {
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(f.getPath());
		return bitmap == null ? null : bitmapToDrawable(bitmap);
	}

	public static void saveBitmap(Bitmap bitmap, String name) {
		try {
			FileOutputStream out = new FileOutputStream(file(name));
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			LogUtil.error("BitmapFileLoader", e.toString());
		}
	}

	public static void saveToFile(byte[] bytes, String name) {
		try {
			FileOutputStream out = new FileOutputStream(file(name));
			try {
				out.write(bytes);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			LogUtil.error("BitmapFileLoader", e.toString());
		}
	}
}
