/*
 * Relays "IRoster" broadcasts to every registered Handler: onReceive turns the "delContact" int
 * extra, or -1 when absent, into a Message's what. dispatch then posts it to each non-null handler
 * in the order they were added. Handlers stay until clearHandlers drops them all.
 */
package com.talretor.hb.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

public class IRosterEventReceiver extends BroadcastReceiver {
    private ArrayList handlers = new ArrayList();

    private void dispatch(Message msg) {
        if (msg != null) {
            for (int i = 0; i < handlers.size(); i++) {
                Handler handler = (Handler) handlers.get(i);
                if (handler != null) {
                    // Each handler gets a fresh copy, because one Message instance cannot be
                    // queued twice.
                    Message newMsg = new Message();
                    newMsg.copyFrom(msg);
                    handler.sendMessage(newMsg);
                }
            }
        }
    }

    public final void clearHandlers() {
        handlers.clear();
    }

    public final void addHandler(Handler handler) {
        handlers.add(handler);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("IRoster")) {
            int flag = intent.getIntExtra("delContact", -1);
            Message msg = new Message();
            msg.what = flag;
            dispatch(msg);
        }
    }
}
