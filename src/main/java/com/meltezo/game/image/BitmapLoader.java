package com.meltezo.game.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.meltezo.game.util.StringUtil;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from the game server into image views, in the background, keeping the recent ones in
 * memory.
 */
public class BitmapLoader {
	// Kept up to an eighth of the heap; the least recently shown bitmaps go first.
	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String url, Bitmap bitmap) {
			return bitmap.getByteCount();
		}
	};
	private static final ExecutorService pool = Executors.newFixedThreadPool(2);
	private static final Handler main = new Handler(Looper.getMainLooper());

	public BitmapLoader(Context context) {
	}

	public void display(final String url, final ImageView view, final ImageView.ScaleType scaleType) {
		if (StringUtil.isEmpty(url) || view == null) {
			return;
		}
		view.setTag(view.getId(), url);
		Bitmap cached = cache.get(url);
		if (cached != null) {
			show(view, cached, scaleType);
			return;
		}
		pool.execute(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap bitmap;
					try {
						bitmap = BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
					if (bitmap == null) {
						return;
					}
					cache.put(url, bitmap);
					main.post(new Runnable() {
						@Override
						public void run() {
							if (url.equals(view.getTag(view.getId()))) {
								show(view, bitmap, scaleType);
							}
						}
					});
				} catch (Exception e) {
				}
			}
		});
	}

	static void show(ImageView view, Bitmap bitmap, ImageView.ScaleType scaleType) {
		if (scaleType != null) {
			view.setScaleType(scaleType);
		}
		view.setImageBitmap(bitmap);
	}
}
