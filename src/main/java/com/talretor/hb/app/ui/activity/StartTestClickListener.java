/*
 * Starts the network test on the first click only. It sets the running and started flags and asks
 * the handler to animate the button. It then runs a new NetworkAnalyzer on its own thread and
 * keeps it on the activity so the handler can drop it later.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;

class StartTestClickListener implements View.OnClickListener {
    private final AnalysisNetworkActivity activity;

    StartTestClickListener(AnalysisNetworkActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        if (!activity.started) {
            activity.running = true;
            activity.started = true;
            activity.handler.obtainMessage(2).sendToTarget();

            activity.analyzer = new NetworkAnalyzer(activity);
            new Thread(activity.analyzer).start();
        }
    }
}
