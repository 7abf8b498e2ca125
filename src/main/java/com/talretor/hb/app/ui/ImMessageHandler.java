package com.talretor.hb.app.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.talretor.hb.app.bean.TextMessage;
import com.talretor.hb.app.bean.VoiceMessage;
import com.talretor.hb.app.util.ChatOpener;

/**
 * Handles IM connection and chat events. Code 10013 starts a connect attempt; the other connection
 * codes first drop any queued 10013, so at most one is pending.
 */
class ImMessageHandler extends Handler {

    final HBMainScreen screen;

    ImMessageHandler(HBMainScreen ctx) {
        screen = ctx;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10001:
                Log.e("IM", "im offline notice");
                removeMessages(10013);
                screen.retryAttempt = 1;
                screen.loginStarted = false;
                sendEmptyMessage(10013);
                break;
            case 10011:
                Log.e("IM", "im connect time out");
                removeMessages(10013);
                screen.loginStarted = false;
                // Unlike 10001, the retry waits screen.nextRetryDelay() instead of connecting at
                // once.
                sendEmptyMessageDelayed(10013, screen.nextRetryDelay());
                break;
            case 10003:
                removeMessages(10013);
                screen.retryAttempt = 1;
                screen.loginStarted = false;
                Log.e("IM", "im login success");
                break;
            case 10013:
                screen.loginIm();
                break;

            case 10006:
                Log.i("IM", "IM好友聊天框打开");
                Intent openIntent = (Intent) msg.obj;
                String userName = openIntent.getStringExtra("jid");
                // The notification id is the hash of the "jid" extra, so a missing "jid" extra
                // throws here.
                ChatOpener.cancelNotification(screen, userName.hashCode());
                break;

            case 11:
                TextMessage mess = (TextMessage) msg.obj;
                screen.handleTextMessage(mess);
                break;

            case 12:
                VoiceMessage mess2 = (VoiceMessage) msg.obj;
                screen.handleVoiceMessage(mess2);
                break;
            default:
                break;
        }
    }
}
