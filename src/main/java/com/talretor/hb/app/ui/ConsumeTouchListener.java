package com.talretor.hb.app.ui;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final InflateListener parent;

    ConsumeTouchListener(InflateListener inflater) {
        parent = inflater;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch, so none reach views behind the banner.
        return true;
    }
}
