/*
 * Starts a free call on click by passing the push dialog and its chatId to CallManager.freeCall.
 */
package com.talretor.hb.app.ui.view;

import android.view.View;

import com.talretor.hb.app.util.CallManager;

class FreeCallClickListener implements View.OnClickListener {
  final MaxPushDialog dialog;

  FreeCallClickListener(MaxPushDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View paramView) {
    CallManager.freeCall(dialog, dialog.chatId);
  }
}
