/*
 * Acts on the choices from the chat screen's list dialogs. Code 5440 fills the input with a preset
 * text, 5424 (text menu) copies or deletes, and 5425 (voice menu) deletes. The target message is
 * whatever a long-press listener stored in extraData before showing the dialog. The wait dialog is
 * dismissed after every message, also when an action throws.
 */
package com.talretor.hb.app.ui.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;

import com.talretor.hb.app.util.DialogHelper;
import com.talretor.hb.app.util.MessageKeys;
import alvoVan.max.db.records.MessageDao;

class MessageHandler extends Handler {
	final ChatActivity chatActivity;

	MessageHandler(ChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 5440:
				// arg1 is the chosen item's index into pendingItems.
				chatActivity.messageInput.setText(chatActivity.pendingItems[msg.arg1]);
				break;
			case 5424:
				switch (msg.arg1) {
				case 0:
					ClipboardManager copy = (ClipboardManager) chatActivity
							.getSystemService(Context.CLIPBOARD_SERVICE);
					// Copies the CONTENT entry; the cast requires that value to be a CharSequence.
					copy.setText((CharSequence) chatActivity.extraData.get("CONTENT"));
					break;
				case 1:
					// Deletes the stored row with this id and msg_type "sms", then removes the
					// same map object from the list and refreshes the adapter so the row
					// disappears.
					String msgId = "" + chatActivity.extraData.get(MessageKeys.ID);
					MessageDao.delete(new String[] { "id", "msg_type" }, new String[] {
							msgId, "sms" });
					chatActivity.messages.remove(chatActivity.extraData);
					chatActivity.messageAdapter.notifyDataSetChanged();
					break;
				}
				DialogHelper.dismissDialog(chatActivity.alertDialog);
				break;
			case 5425:
				switch (msg.arg1) {
				case 0:
					String msgId = "" + chatActivity.extraData.get(MessageKeys.ID);
					MessageDao.delete(new String[] { "id", "msg_type" }, new String[] {
							msgId, "sms" });
					chatActivity.messages.remove(chatActivity.extraData);
					chatActivity.messageAdapter.notifyDataSetChanged();
					break;
				}
				DialogHelper.dismissDialog(chatActivity.alertDialog);
				break;
			}
			DialogHelper.dismissDialog(chatActivity.waitDialog);
		} catch (Exception e) {
			e.printStackTrace();
			DialogHelper.dismissDialog(chatActivity.waitDialog);
		}
	}
}
