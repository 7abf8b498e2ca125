package com.talretor.hb.app.ui;

import com.talretor.hb.app.R;
import com.talretor.hb.app.callback.SpeedListener;

class VibrateCallback implements SpeedListener {
    final HBMainScreen screen;
    final PopupAnimator alertHelper;

    VibrateCallback(HBMainScreen ctx, PopupAnimator alert) {
        screen = ctx;
        alertHelper = alert;
    }

    @Override
    public void onThresholdReached() {
        alertHelper.showPopup(screen.findViewById(R.id.speed_toast));
        // Waits 500 ms, vibrates 200 ms, pauses 500 ms, vibrates 200 ms; repeat index -1 plays it
        // once.
        screen.vibrator.vibrate(new long[] {500, 200, 500, 200}, -1);

        screen.notifyPlayer.stop();
    }
}
