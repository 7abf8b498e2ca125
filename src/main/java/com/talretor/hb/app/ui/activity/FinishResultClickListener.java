/*
 * Closes the network analysis result screen when the attached view is clicked, using the activity
 * passed at construction.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;

class FinishResultClickListener implements View.OnClickListener {
    private final AnalysisNetworkResultActivity activity;

    FinishResultClickListener(AnalysisNetworkResultActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
