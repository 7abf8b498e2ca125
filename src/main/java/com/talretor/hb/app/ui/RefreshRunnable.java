package com.talretor.hb.app.ui;

class RefreshRunnable implements Runnable {
    final HBMainScreen screen;

    RefreshRunnable(HBMainScreen ctx) {
        screen = ctx;
    }

    public void run() {
        // Holds only the screen reference and delegates to screen.refresh().
        screen.refresh();
    }
}
