package com.talretor.hb.app.util;

import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import alvoVan.max.project.im.MaxApplication;

/**
 * A disk cache of URL images: each image opened through openStream is kept under the digest of
 * its URL, and later read back from there.
 */
public class BitmapUtils {

	static File cacheFile(String key) {
		File dir = new File(MaxApplication.getInstance().getCacheDir(), "images");
		dir.mkdirs();
		return new File(dir, key);
	}

	public static String getCacheKey(String url) {
		return InfoHandler.digest(url);
	}

	public static boolean isCached(String key) {
		return cacheFile(key).exists();
	}

	public static Drawable loadCached(String key) {
		return Drawable.createFromPath(cacheFile(key).getPath());
	}

	/** The image, fetched into the cache first if needed; null when it can't be had. */
	public static InputStream openStream(String url) {
		File f = cacheFile(getCacheKey(url));
		try {
			if (!f.exists()) {
				InputStream in = new URL(url).openStream();
				File part = new File(f.getPath() + ".part");
				try {
					FileOutputStream out = new FileOutputStream(part);
					try {
						byte[] buf = new byte[4096];
						int n;
						while ((n = in.read(buf)) != -1) {
							out.write(buf, 0, n);
						}
					} finally {
						out.close();
					}
					part.renameTo(f);
				} finally {
					part.delete();
					in.close();
				}
			}
			return new FileInputStream(f);
		} catch (Exception e) {
			LogUtil.error("BitmapUtils", e.toString());
			return null;
		}
	}
}
