package com.talretor.hb.app.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.ContactsContract;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * A separate thread for loading contact photos
 */
class ContactPhotoLoader extends HandlerThread implements Handler.Callback {

	static final int MESSAGE_LOAD_PHOTOS = 0;

	final ImageLoader owner;

	private final ContentResolver resolver;

	private final ArrayList<Integer> queue = new ArrayList<Integer>();

	private Handler handler;

	public ContactPhotoLoader(ImageLoader owner, ContentResolver resolver) {
		super("ContactPhotoLoader");
		this.owner = owner;
		this.resolver = resolver;
	}

	/**
	 * Loads photos for the queued contact ids and puts the results into the owner's cache.
	 */
	private void loadQueuedPhotos() {

		owner.collectQueuedIds(queue);

		if (queue.size() == 0) {
			return;
		}

		while (queue.size() > 0) {
			final Uri photoUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, queue.get(queue.size() - 1));
			InputStream stream = ContactsContract.Contacts.openContactPhotoInputStream(resolver, photoUri);
			Bitmap photo;
			try {
				photo = BitmapFactory.decodeStream(stream);
			} finally {
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException e) {
						// ignore
					}
				}
			}
			if (photo != null) {
				owner.cacheBitmap(queue.get(queue.size() - 1), photo);
			}
			queue.remove(queue.get(queue.size() - 1));
		}
	}

	/**
	 * Sends a message to this thread to load the requested photo.
	 */
	public void requestLoad() {

		if (handler == null) {
			handler = new Handler(getLooper(), this);
		}

		handler.sendEmptyMessage(MESSAGE_LOAD_PHOTOS);
	}

	@Override
	public boolean handleMessage(Message msg) {

		loadQueuedPhotos();
		owner.handler.sendEmptyMessage(ImageLoader.MESSAGE_PROCESS_LOADED_CONTACTS);
		return true;
	}
}
