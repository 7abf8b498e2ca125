/*
 * Rebuilds CallWaitImage's whole row of frame images for the step given in message.what. It
 * removes all children first, then adds fresh image views: below imageIds.length it adds
 * imageIds[what] down to imageIds[1], and from the length upward it adds visible images followed
 * by hidden placeholders.
 */
package com.talretor.hb.app.ui.view;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class RedrawHandler extends Handler {
  final CallWaitImage image;

  RedrawHandler(CallWaitImage image) {
    this.image = image;
  }

  @Override
  public void handleMessage(Message message) {
    image.removeAllViews();
    int what = message.what;
    int length = image.imageIds.length;
    if (what >= length) {
      // With what = length + k this adds imageIds[4 - k] down to imageIds[0], which is 5 - k views
      // (for k = 1, ids 3, 2, 1, 0); the next loop adds k + 1 placeholders, six views in all.
      for (int i = 4 - (what - length); i >= 0; i--) {
        image.imageView = new ImageView(image.getContext());
        image.imageView.setImageResource(image.imageIds[i]);
        image.addView(image.imageView);
      }
      // invisible placeholders keep the remaining slots
      for (int i = what - length; i >= 0; i--) {
        image.imageView = new ImageView(image.getContext());
        image.imageView.setImageResource(image.imageIds[0]);
        image.imageView.setVisibility(4);
        image.addView(image.imageView, image.getChildCount());
      }
    } else {
      for (; what > 0; what--) {
        image.imageView = new ImageView(image.getContext());
        image.imageView.setImageResource(image.imageIds[what]);
        image.addView(image.imageView);
      }
    }
  }
}
