/*
 * Base holder for rows of contact-side messages: after the parent fills the time header, it picks
 * the avatar image and makes the avatar open the contact detail. Subclasses must set avatar in
 * bind before showTime runs.
 */
package com.talretor.hb.app.ui.activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.talretor.hb.app.session.ImageLoader;

import alvoVan.max.project.im.MaxApplication;

import java.util.HashMap;

abstract class ContactAvatarHolder extends DateHeaderHolder {
	ImageView avatar;
	final MessageAdapter adapter;

	ContactAvatarHolder(MessageAdapter adapter) {
		super(adapter);
		this.adapter = adapter;
	}

	@Override
	void showTime(HashMap<String, Object> message) {
		super.showTime(message);
		Drawable contactImage = null;
		// The contact's remark is the image loader key; a null or empty remark skips the lookup,
		// and the default avatar is used.
		if (adapter.chatActivity.contact != null
				&& adapter.chatActivity.contact.remark != null
				&& !adapter.chatActivity.contact.remark.equals("")) {
			ImageLoader imageLoader = ImageLoader
					.getInstance();
			contactImage = imageLoader
					.getImage(adapter.chatActivity.contact.remark);
		}
		if (contactImage != null) {
			avatar.setBackgroundDrawable(contactImage);
		} else {
			avatar.setBackgroundResource(MaxApplication
					.getInstance().getDefaultAvatar());
		}
		// the system chat always shows its own avatar
		if (adapter.chatActivity.chatId.equals("00000000")) {
			avatar.setBackgroundResource(2130837770);
		}
		// A new listener is attached on every bind because recycled rows reuse this holder for
		// other messages.
		avatar.setOnClickListener(new ContactAvatarClickListener(this));
	}
}
