/*
 * Closes the network analysis screen when the attached view is clicked, using the activity passed
 * at construction.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    private final AnalysisNetworkActivity activity;

    FinishClickListener(AnalysisNetworkActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
