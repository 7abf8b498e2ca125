/*
 * When the action fires, it shows the pincode layout and sets the status text on HBCallBackView.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.view.OnActionListener;

class CallBackDialListener implements OnActionListener {

    final HBCallBackView view;

    CallBackDialListener(HBCallBackView view) {
        this.view = view;
    }

    @Override
    public void onAction() {

        view.findViewById(R.id.pincode_layout).setVisibility(View.VISIBLE);
        view.statusText.setText("系统正在回拨");

        // The ringtone plays only when both isFailedStatus and soundEnabled are true. After
        // playing, false is stored under the play_sound_switch setting.
        if (view.isFailedStatus && view.soundEnabled) {
            view.playRingtone();
            HBCommonApp.putSetting(view.context, "play_sound_switch", false);
        }
    }
}
