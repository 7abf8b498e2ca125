/*
 * Finishes HBCallBackView when run, unless the screen has already set its finished flag.
 */
package com.talretor.hb.app.ui.activity;

class CallBackTimeoutTask implements Runnable {

    final HBCallBackView view;

    CallBackTimeoutTask(HBCallBackView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (!view.finished) {
            view.finish();
        }
    }
}
