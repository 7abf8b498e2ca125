/*
 * Closes the other-fill item list screen, whichever view was clicked.
 */
package com.talretor.hb.app.ui.fill;

import android.view.View;

class OtherFillCloseListener implements View.OnClickListener {
    final HBOtherFillApp app;

    OtherFillCloseListener(HBOtherFillApp app) {
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        app.finish();
    }

}
