/*
 * Closes HBAccUpdatePwdApp on any click of the view it is attached to.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

class AccUpdatePwdCloseListener implements OnClickListener{
    final HBAccUpdatePwdApp activity;

    AccUpdatePwdCloseListener(HBAccUpdatePwdApp activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
