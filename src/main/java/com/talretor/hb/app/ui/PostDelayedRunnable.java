package com.talretor.hb.app.ui;

import android.os.Handler;

class PostDelayedRunnable implements Runnable {
    final HBMainScreen screen;

    PostDelayedRunnable(HBMainScreen ctx) {
        screen = ctx;
    }

    public void run() {
        // new Handler() binds to the calling thread's looper, so the refresh runs there.
        final Handler handler = new Handler();
        handler.post(screen.refreshTask);
    }
}
