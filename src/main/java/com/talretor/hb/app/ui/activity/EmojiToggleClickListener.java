/*
 * Toggles the extra panel: it hides the panel if shown, and otherwise hides the soft keyboard
 * first and then shows the panel, so keyboard and panel are never both open.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;

import com.talretor.hb.app.util.ActivityHelper;

class EmojiToggleClickListener implements View.OnClickListener {
	final ChatActivity chatActivity;

	EmojiToggleClickListener(ChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	@Override
	public void onClick(View v) {
		chatActivity.showTextInput();
		if (chatActivity.extraPanel.isShown()) {
			chatActivity.extraPanel.setVisibility(View.GONE);
		} else {
			ActivityHelper.hideSoftInput(chatActivity, chatActivity.messageInput);
			chatActivity.extraPanel.setVisibility(View.VISIBLE);
		}
	}
}
