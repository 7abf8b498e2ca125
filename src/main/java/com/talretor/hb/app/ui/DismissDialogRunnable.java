package com.talretor.hb.app.ui;

class DismissDialogRunnable implements Runnable {
    final HBMainScreen screen;

    DismissDialogRunnable(HBMainScreen ctx) {
        screen = ctx;
    }

    public void run() {
        // screen.signPopup must be non-null when this runs.
        screen.signPopup.dismiss();
    }
}
