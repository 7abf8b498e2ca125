package com.talretor.hb.app.ui;

import android.database.ContentObserver;
import android.os.Handler;

class ContentChangeObserver extends ContentObserver {
    final HBMainScreen screen;

    ContentChangeObserver(HBMainScreen ctx, Handler handlerin) {
        super(handlerin);
        screen = ctx;
    }

    @Override
    public boolean deliverSelfNotifications() {
        return super.deliverSelfNotifications();
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // Debounces bursts: each change restarts the wait, so 103 fires once, 10000 ms after the
        // last change.
        screen.mainHandler.removeMessages(103);
        screen.mainHandler.sendEmptyMessageDelayed(103, 10000);
    }
}
