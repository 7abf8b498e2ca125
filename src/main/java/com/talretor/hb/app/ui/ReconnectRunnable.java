package com.talretor.hb.app.ui;

class ReconnectRunnable implements Runnable {
    final HBMainScreen screen;

    ReconnectRunnable(HBMainScreen ctx) {
        screen = ctx;
    }

    public void run() {
        // Runs on whichever thread executes this runnable. Reconnects the IM of a user already logged in;
        // the login at the start is ensureLoggedIn's.
        screen.loginIm();
    }
}
