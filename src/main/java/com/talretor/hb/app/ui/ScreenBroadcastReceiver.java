package com.talretor.hb.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

class ScreenBroadcastReceiver extends BroadcastReceiver {
    final HBMainScreen screen;

    ScreenBroadcastReceiver(HBMainScreen ctx) {
        screen = ctx;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Message msg = new Message();
        // The "flag" extra becomes the message code, 20001 when absent, and the intent travels in
        // obj.
        msg.what = intent.getIntExtra("flag", 20001);
        msg.obj = intent;
        screen.pushHandler.sendMessage(msg);
    }
}
