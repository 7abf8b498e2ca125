package com.talretor.hb.app.session;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.talretor.hb.app.util.ThreadPoolManager;

import alvoVan.max.project.im.MaxApplication;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络图片加载：后台下载，按地址缓存在内存中，主线程回调
 */
public class ImageLoader {

	private static ImageLoader instance;

	private final Map<String, Drawable> cache = new HashMap<String, Drawable>();

	private final Handler handler = new Handler(Looper.getMainLooper());

	public static synchronized ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	/** 已缓存的图片，没有时为null */
	public synchronized Drawable getImage(String url) {
		return url == null ? null : cache.get(url);
	}

	public Drawable getCachedDrawable(String url) {
		return getImage(url);
	}

	/** 加载url，完成后回调callback(tag, url, drawable)；已缓存时直接回调 */
	public void load(final Object tag, final String url, final ImageLoadCallback callback) {
		Drawable cached = getImage(url);
		if (cached != null) {
			callback.onImageLoaded(tag, url, cached);
			return;
		}
		ThreadPoolManager.execute(new Runnable() {
			@Override
			public void run() {
				final Drawable drawable = fetch(url);
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onImageLoaded(tag, url, drawable);
					}
				});
			}
		});
	}

	public void loadImage(Object tag, String url, ImageLoadCallback callback) {
		load(tag, url, callback);
	}

	public void loadAsync(Object tag, String url, ImageLoadCallback callback) {
		load(tag, url, callback);
	}

	public void loadDrawable(Object tag, String url, ImageLoadCallback callback) {
		load(tag, url, callback);
	}

	/** 加载账号的头像，放进MaxApplication的头像缓存 */
	public void load(final String account, String url) {
		load(account, url, new ImageLoadCallback() {
			@Override
			public void onImageLoaded(Object tag, String u, Drawable drawable) {
				if (drawable != null) {
					MaxApplication.getInstance().avatarCache.put(account, drawable);
				}
			}
		});
	}

	/** 头像地址变了：丢掉旧图重新加载 */
	public void updateImage(String account, String url) {
		synchronized (this) {
			cache.remove(url);
		}
		load(account, url);
	}

	Drawable fetch(String url) {
		Drawable drawable = null;
		try {
			InputStream in = new URL(url).openStream();
			try {
				drawable = Drawable.createFromStream(in, url);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (drawable != null) {
			synchronized (this) {
				cache.put(url, drawable);
			}
		}
		return drawable;
	}
}
