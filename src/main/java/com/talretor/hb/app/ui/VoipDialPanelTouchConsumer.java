/*
 * Returns true for every touch event, so the view consumes all touches and its own touch handling,
 * including clicks, never runs.
 */
package com.talretor.hb.app.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * VoIP拨号面板触摸拦截器
 *
 */
class VoipDialPanelTouchConsumer implements View.OnTouchListener {

	final MaxVoipDialPanel panel;

	VoipDialPanelTouchConsumer(MaxVoipDialPanel panel){
       this.panel = panel;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        return true;
    }
}
