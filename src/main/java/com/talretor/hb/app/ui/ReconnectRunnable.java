package com.talretor.hb.app.ui;

class ReconnectRunnable implements Runnable {
    final HBMainScreen screen;

    ReconnectRunnable(HBMainScreen ctx) {
        screen = ctx;
    }

    public void run() {
        // Runs on whichever thread executes this runnable.
        screen.checkLoginAndReconnect();
    }
}
