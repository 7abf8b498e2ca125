/*
 * Opens the chat screen on click, starting ChatActivity from the push dialog and passing the
 * dialog's chatId under the extra key "ChatId".
 */
package com.talretor.hb.app.ui.view;

import android.content.Intent;
import android.view.View;

import com.talretor.hb.app.ui.activity.ChatActivity;

class ChatClickListener implements View.OnClickListener {
  final MaxPushDialog dialog;

  ChatClickListener(MaxPushDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View paramView) {
    Intent localIntent = new Intent();
    localIntent.setClass(dialog, ChatActivity.class);
    localIntent.putExtra("ChatId", dialog.chatId);
    dialog.startActivity(localIntent);
  }
}
