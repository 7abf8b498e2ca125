package com.talretor.hb.app.ui;

import android.os.Bundle;
import android.view.View;

import com.talretor.hb.app.ui.fill.HBFillListApp;
import com.talretor.hb.app.util.ActivityLauncher;

/**
 * Does the same as ChargeClickListener, but for the OK button: opens HBFillListApp with
 * CHARGE_SELF set and hides the banner and its container.
 */
class ChargeButtonClickListener implements View.OnClickListener {
    final InflateListener parent;

    final View view;

    ChargeButtonClickListener(InflateListener inflater,View view) {
        parent = inflater;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
    	Bundle extras = new Bundle();
    	extras.putBoolean("CHARGE_SELF", true);
        ActivityLauncher.launch(parent.handler.screen.context, HBFillListApp.class, extras);
        view.setVisibility(View.GONE);
        this.parent.handler.screen.overlayLayout.setVisibility(View.GONE);
    }
}
