/*
 * Turns messages from the network test into changes on the analysis screen. A message with what 1
 * carries the current progress, which is shown as text. When it reads "100", the button animation
 * stops, the analyzer reference is dropped and the collected results go to the result screen. A
 * message with what 2 switches the button to its running image and starts its animation.
 */
package com.talretor.hb.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.talretor.hb.app.R;

class AnalysisNetworkHandler extends Handler {
    private final AnalysisNetworkActivity activity;

    AnalysisNetworkHandler(AnalysisNetworkActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        if (msg.what == 1) {
            activity.progressText.setText(msg.obj.toString());
            // Progress arrives as a boxed Integer, so its string form is compared, and only
            // exactly 100 ends the test.
            if (msg.obj.toString().equals("100")) {
                activity.analyzeButton.clearAnimation();
                activity.analyzeButton.setImageResource(R.drawable.btn_bg_graybutton);
                // Removes any callback posted for the analyzer and drops the reference.
                if (activity.analyzer != null) {
                    activity.handler.removeCallbacks(activity.analyzer);
                    activity.analyzer = null;
                }
                Intent intent = new Intent(activity, AnalysisNetworkResultActivity.class);
                // Each of the ten result strings goes under its own key. Any field the test never
                // reached, or that ProgressUpdater cleared, is put as null.
                Bundle b = new Bundle();
                b.putString("_ipaddress", activity.ipAddress);
                b.putString("_simtype", activity.simType);
                b.putString("_nettype", activity.netType);
                b.putString("_netstate", activity.netState);
                b.putString("_serveraddress", activity.serverAddress);
                b.putString("_dnsaddress", activity.dnsAddress);
                b.putString("_serverdomain", activity.serverDomain);
                b.putString("_connserver", activity.connServer);
                b.putString("_openwangye", activity.openWebPage);
                b.putString("_conncallserver", activity.connCallServer);
                intent.putExtras(b);
                activity.startActivity(intent);
            }
        } else if (msg.what == 2) {
            activity.analyzeButton.setImageResource(R.drawable.btn_img_netanalys);
            activity.analyzeButton.startAnimation(activity.analyzeAnimation);
        }
    }
}
