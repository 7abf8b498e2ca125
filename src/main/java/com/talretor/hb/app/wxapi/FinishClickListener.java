/*
 * Click listener that always finishes the given WXEntryActivity, whichever view it is attached to.
 */
package com.talretor.hb.app.wxapi;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final WXEntryActivity activity;

    FinishClickListener(WXEntryActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
