/*
 * Turns off AutoAnswerReceiver's auto-answer flag. CallManager posts it 15 seconds after switching
 * that flag on.
 */
package com.talretor.hb.app.util;

import com.talretor.hb.app.receiver.AutoAnswerReceiver;

/**
 * 重置自动摘机标志位
 */
final class ResetAutoAnswerTask implements Runnable {
    @Override
    public void run() {
        AutoAnswerReceiver.autoAnswerEnabled = false;
    }
}
