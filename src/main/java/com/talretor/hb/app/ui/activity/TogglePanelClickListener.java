/*
 * Switches the chat input bar between voice and text mode, using the voice button's visibility as
 * the current state.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;

import com.talretor.hb.app.util.ActivityHelper;

class TogglePanelClickListener implements View.OnClickListener {
	final ChatActivity chatActivity;

	TogglePanelClickListener(ChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	@Override
	public void onClick(View v) {
		// A visible voice button means voice mode, so this branch returns to text mode and focuses
		// the input; the info button's background marks the mode in both branches.
		if (chatActivity.voiceButton.getVisibility() == View.VISIBLE) {
			chatActivity.voiceButton.setVisibility(View.GONE);
			chatActivity.messageInput.setVisibility(View.VISIBLE);
			chatActivity.sendButton.setVisibility(View.VISIBLE);
			chatActivity.infoButton
					.setBackgroundResource(2131034167);
			chatActivity.messageInput.requestFocus();
		} else {
			// Entering voice mode also hides the keyboard, the extra panel and the media layout,
			// so no text-mode panel stays open.
			chatActivity.voiceButton.setVisibility(View.VISIBLE);
			chatActivity.messageInput.setVisibility(View.GONE);
			chatActivity.sendButton.setVisibility(View.GONE);
			chatActivity.infoButton
					.setBackgroundResource(2131034146);
			ActivityHelper.hideSoftInput(chatActivity, chatActivity.messageInput);
			chatActivity.extraPanel.setVisibility(View.GONE);
			chatActivity.mediaLayout.setVisibility(View.GONE);
		}
	}
}
