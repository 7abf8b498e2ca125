/*
 * Click handler that closes the share-text screen it was built with by calling finish on it when
 * its view is tapped.
 */
package com.talretor.hb.app.wxapi;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final HBTencenContentText activity;
    
    CloseClickListener(HBTencenContentText activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
    
}
