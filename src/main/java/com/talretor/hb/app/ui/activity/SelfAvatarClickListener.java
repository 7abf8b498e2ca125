/*
 * Click listener for the user's own avatar on self-side rows; it keeps the holder, but onClick
 * does nothing.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;

class SelfAvatarClickListener implements View.OnClickListener {
	final SelfAvatarHolder holder;

	SelfAvatarClickListener(SelfAvatarHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// clicking one's own avatar does nothing
	}
}
