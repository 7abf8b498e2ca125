package com.talretor.hb.app.ui;

import com.talretor.hb.app.ui.fill.HBFillListApp;
import com.talretor.hb.app.util.ActivityLauncher;

class OpenFillListCallback implements PopupDismissCallback {
    final HBMainScreen screen;

    OpenFillListCallback(HBMainScreen ctx) {
        screen = ctx;
    }

    @Override
    public void onPopupDismissed() {
        // Stops any vibration still running before launching HBFillListApp with no extras.
        screen.vibrator.cancel();
        ActivityLauncher.launch(screen.context, HBFillListApp.class, null);
    }
}
