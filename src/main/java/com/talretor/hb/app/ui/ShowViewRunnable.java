package com.talretor.hb.app.ui;

import android.view.View;

class ShowViewRunnable implements Runnable {
    final InflateListener inflater;
    final View view;

    ShowViewRunnable(InflateListener inflateLinstener, View v) {
        inflater = inflateLinstener;
        view = v;
    }

    @Override
    public void run() {
        // Posted from InflateListener, so it runs after inflation completes.
        this.view.setVisibility(View.VISIBLE);
    }
}
