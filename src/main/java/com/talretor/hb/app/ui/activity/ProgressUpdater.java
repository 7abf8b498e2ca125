/*
 * Counts progress from the activity's start value toward its end value, one step every 40 ms. It
 * posts each value to the activity handler as a what-1 message. Before each post it checks the
 * active network, and if none is available it clears the result fields and forces progress to 100.
 * It stops at 100, at the end value, or when the running flag drops.
 */
package com.talretor.hb.app.ui.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class ProgressUpdater implements Runnable {
    private final NetworkAnalyzer tester;

    ProgressUpdater(NetworkAnalyzer tester){
        this.tester = tester;
    }

    @Override
    public void run() {
        tester.progress = tester.activity.startProgress;
        while (true) {
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            ConnectivityManager manager = (ConnectivityManager)tester.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info == null || !info.isAvailable()) {
                tester.activity.netType = null;
                tester.activity.netState = "网络不可用";
                tester.activity.serverAddress = null;
                tester.activity.dnsAddress = null;
                tester.activity.serverDomain = null;
                tester.activity.connServer = null;
                tester.activity.openWebPage = null;
                tester.activity.connCallServer = null;
                tester.progress = 100;
            }

            tester.activity.handler.obtainMessage(1, tester.progress).sendToTarget();
            // The post comes before these checks, so the final value, including 100, always
            // reaches the handler.
            if ((tester.progress == 100) || !tester.activity.running) {
                break;
            }
            if (tester.progress == tester.activity.endProgress) {
                tester.activity.handler.removeCallbacks(tester.progressUpdater);
                break;
            }
            tester.progress += 1;
        }
    }
}
