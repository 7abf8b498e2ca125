/*
 * Handles the control messages that WaitAnimationTask posts for CallWaitImage: 100 removes all of
 * its child views, 101 sets its gravity and calls its listener's onAction, and other codes are
 * ignored.
 */
package com.talretor.hb.app.ui.view;

import android.os.Handler;
import android.os.Message;

class ControlHandler extends Handler {
  final CallWaitImage image;

  ControlHandler(CallWaitImage image) {
    this.image = image;
  }

  @Override
  public void handleMessage(Message message) {
    switch (message.what) {
      case 100:
        image.removeAllViews();
        break;
      case 101:
        image.setGravity(5);
        image.listener.onAction();
        break;
      default:
        break;
    }
  }
}
