package com.talretor.hb.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import alvoVan.max.project.im.MaxApplication;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class ImageLoader implements Handler.Callback {

	// 请求后台线程加载头像
	static final int MESSAGE_REQUEST_LOADING = 1;

	// 后台线程加载完成，刷新等待中的视图
	static final int MESSAGE_PROCESS_LOADED_CONTACTS = 2;

	private Context context;
	private final ConcurrentHashMap<Integer, CacheEntry> bitmapCache = new ConcurrentHashMap<Integer, CacheEntry>();
	private final ConcurrentHashMap<View, ContactInfo> pendingViews = new ConcurrentHashMap<View, ContactInfo>();
	private ContactPhotoLoader loaderThread;
	final Handler handler = new Handler(this);
	private boolean loadScheduled;
	private boolean paused;
	private static ImageLoader instance = new ImageLoader();

	private ImageLoader() {
		context = MaxApplication.getInstance();
	}


	public static ImageLoader getInstance(Context context) {
		return instance;
	}


	void cacheBitmap(Integer contactId, Bitmap bitmap) {
		if (paused) {
			return;
		}

		CacheEntry entry = new CacheEntry();
		entry.state = CacheEntry.STATE_LOADED;
		if (bitmap != null) {

			try {
				entry.bitmapRef = new SoftReference<Bitmap>(bitmap);
			} catch (java.lang.OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
		bitmapCache.put(contactId, entry);
	}


	void collectQueuedIds(ArrayList<Integer> ids) {
		ids.clear();
		for (ContactInfo contactInfo : pendingViews.values()) {
			CacheEntry entry = bitmapCache.get(contactInfo.sourceType);
			if (entry != null && entry.state == CacheEntry.STATE_INIT) {
				entry.state = CacheEntry.STATE_QUEUED;
				ids.add(contactInfo.sourceType);
			}
		}
	}


	private boolean applyCachedOrPlaceholder(View view, ContactInfo contactInfo) {
		boolean cacheOk = false;

		if (bitmapCache != null) {
			CacheEntry entry = bitmapCache.get(contactInfo.sourceType);
			if (entry == null) {
				entry = new CacheEntry();
				entry.state = CacheEntry.STATE_INIT;
				bitmapCache.put(contactInfo.sourceType, entry);
			} else if (entry.state == CacheEntry.STATE_LOADED) {
				if (entry.bitmapRef == null) {
					cacheOk = true;
					
					if(MaxApplication.getInstance().getDefaultAvatarResId()!=-1){
					(((ImageView) view)).setImageResource(MaxApplication.getInstance().getDefaultAvatarResId());
					}
				} else {
					Bitmap photo = entry.bitmapRef.get();
					if (photo != null && view.getTag().equals(contactInfo.sourceType)) {
						cacheOk = true;
						(((ImageView) view)).setImageDrawable(new BitmapDrawable(photo));
					} else {
						entry.bitmapRef = null;
					}
				}
			}

			if (!cacheOk)
				entry.state = CacheEntry.STATE_INIT;
		}

		if (!cacheOk && MaxApplication.getInstance().getDefaultAvatarResId()!=-1) {
			 (((ImageView) view)).setImageResource(MaxApplication.getInstance().getDefaultAvatarResId());
		}
		return cacheOk;
	}

	private void scheduleLoad() {
		if (!loadScheduled) {
			loadScheduled = true;
			handler.sendEmptyMessage(MESSAGE_REQUEST_LOADING);
		}
	}

	private void processPendingViews() {

		Iterator<View> iterator = pendingViews.keySet().iterator();
		while (iterator.hasNext()) {
			View view = iterator.next();
			boolean applied = applyCachedOrPlaceholder(view, pendingViews.get(view));
			if (applied) {

				iterator.remove();
			}
		}
		if (!pendingViews.isEmpty()) {
			scheduleLoad();
		}
	}


	public void release() {
		pause();
		if (loaderThread != null) {
			loaderThread.quit();
			loaderThread = null;
		}
		pendingViews.clear();
		bitmapCache.clear();
		paused = false;
	}


	public void display(View view, ContactInfo contactInfo, boolean checked) {

		if (contactInfo.sourceType < 0 || !checked) {
			if(MaxApplication.getInstance().getDefaultAvatarResId()!=-1){
			(((ImageView) view)).setImageResource(MaxApplication.getInstance().getDefaultAvatarResId());
			}
			pendingViews.remove(view);

		} else {
			view.setTag(contactInfo.sourceType);

			boolean loaded = applyCachedOrPlaceholder(view, contactInfo);
			if (loaded) {
				pendingViews.remove(view);

			} else {
				pendingViews.put(view, contactInfo);

				if (!paused) {

					scheduleLoad();
				}
			}
		}
	}


	public void pause() {
		paused = true;
	}


	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {


		case MESSAGE_REQUEST_LOADING: {
			loadScheduled = false;
			if (!paused) {
				if (loaderThread == null) {
					loaderThread = new ContactPhotoLoader(ImageLoader.this, context.getContentResolver());
					loaderThread.start();
				}

				loaderThread.requestLoad();
			}
			return true;
		}


		case MESSAGE_PROCESS_LOADED_CONTACTS: {
			if (!paused) {
				processPendingViews();
			}
			return true;
		}
		}
		return false;
	}
}
