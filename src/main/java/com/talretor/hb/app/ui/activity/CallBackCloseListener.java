/*
 * Closes the HBCallBackView screen on any click of the view it is attached to.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

class CallBackCloseListener implements OnClickListener {

    final HBCallBackView view;

    CallBackCloseListener(HBCallBackView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.finish();
    }

}
