/*
 * Advances CallWaitImage's row of frame images by one step without rebuilding it.
 */
package com.talretor.hb.app.ui.view;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class StepHandler extends Handler {
  final CallWaitImage image;

  StepHandler(CallWaitImage image) {
    this.image = image;
  }

  @Override
  public void handleMessage(Message message) {
    int what = message.what;
    int length = image.imageIds.length;
    // Below imageIds.length this appends imageIds[what]; at or above it, each pass inserts a
    // hidden placeholder at the front and removes the last view, what - length + 1 times, so three
    // times for what = length + 2.
    if (what >= length) {
      // shift in invisible placeholders at the front and drop the last views
      for (; what - length >= 0; what--) {
        image.imageView = new ImageView(image.getContext());
        image.imageView.setImageResource(image.imageIds[0]);
        image.imageView.setVisibility(4);
        image.addView(image.imageView, 0);
        image.removeViewAt(image.getChildCount() - 1);
      }
    } else {
      image.imageView = new ImageView(image.getContext());
      image.imageView.setImageResource(image.imageIds[what]);
      image.addView(image.imageView);
    }
  }
}
