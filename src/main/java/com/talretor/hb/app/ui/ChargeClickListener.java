package com.talretor.hb.app.ui;

import android.os.Bundle;
import android.view.View;

import com.talretor.hb.app.ui.fill.HBFillListApp;
import com.talretor.hb.app.util.ActivityLauncher;

/**
 * Opens HBFillListApp with CHARGE_SELF set, then hides the banner and its container until a later
 * 5664 message shows them again.
 */
class ChargeClickListener implements View.OnClickListener {
    final InflateListener parent;

    final View view;

    ChargeClickListener(InflateListener inflater,View view) {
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
