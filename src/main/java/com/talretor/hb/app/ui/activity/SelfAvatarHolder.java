/*
 * Base holder for self-side message rows: after the time header is filled, it sets the user's own
 * avatar and attaches a no-op click listener.
 */
package com.talretor.hb.app.ui.activity;

import android.widget.ImageView;

import alvoVan.max.project.im.MaxApplication;

import java.util.HashMap;

abstract class SelfAvatarHolder extends DateHeaderHolder {
	ImageView avatar;
	final MessageAdapter adapter;

	SelfAvatarHolder(MessageAdapter adapter) {
		super(adapter);
		this.adapter = adapter;
	}

	@Override
	void showTime(HashMap<String, Object> message) {
		super.showTime(message);
		// With no self avatar the background is left alone, keeping whatever the layout or an
		// earlier bind set.
		if (MaxApplication.getInstance().getSelfAvatar() != null) {
			avatar.setBackgroundDrawable(MaxApplication
					.getInstance().getSelfAvatar());
		}
		avatar.setOnClickListener(new SelfAvatarClickListener(this));
	}
}
