/*
 * Hides the chat screen's extra panel when clicked, whatever its current state.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;

class HideClickListener implements View.OnClickListener {
	final ChatActivity chatActivity;

	HideClickListener(ChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	@Override
	public void onClick(View v) {
		chatActivity.extraPanel.setVisibility(View.GONE);
	}
}
