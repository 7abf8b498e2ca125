/*
 * Drives CallWaitImage's frame animation from a background thread. While running is true, it wakes
 * every 200 ms and posts frameIndex, which runs from 0 to twice imageIds.length minus one, to
 * whichever frame handler is current. The counter and handler fields are shared with the UI side
 * through the image object.
 */
package com.talretor.hb.app.ui.view;

class WaitAnimationTask implements Runnable {
  final CallWaitImage image;

  WaitAnimationTask(CallWaitImage image) {
    this.image = image;
  }

  @Override
  public void run() {
    while (image.running) {
      try {
        Thread.sleep(200L);
        // a full cycle has passed: clear the views and, once, switch to the next handler
        if (image.frameIndex == image.imageIds.length * 2) {
          image.frameIndex = 0;
          image.controlHandler.sendEmptyMessage(100);
          if (image.mode == 1 && !image.switched) {
            image.frameHandler = image.nextHandler;
            image.controlHandler.sendEmptyMessage(101);
            image.switched = true;
          }
        }
        image.frameHandler.sendEmptyMessage(image.frameIndex);
        image.frameIndex++;
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }
}
