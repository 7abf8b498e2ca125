/*
 * Handles the chat screen's back button: a chat opened from a notification goes to the main
 * screen, and any other chat just finishes.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final ChatActivity chatActivity;

	BackClickListener(ChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	@Override
	public void onClick(View v) {
		if (chatActivity.fromNotification) {
			chatActivity.openMainScreen();
		} else {
			chatActivity.finish();
		}
	}
}
