package com.talretor.hb.app.ui;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.talretor.hb.app.R;

/**
 * Wires up the banner once its ViewStub inflates. It runs inside ViewStub.inflate().
 */
class InflateListener implements ViewStub.OnInflateListener {
    final MainMessageHandler handler;
    final String text;

    InflateListener(MainMessageHandler handler, String message) {
        this.handler = handler;
        text = message;
    }

    @Override
    public void onInflate(ViewStub stub, View inflated) {
        // Storing the view makes later 5664 messages unhide it instead of inflating again.
        handler.screen.tipView = inflated;
        inflated.setOnTouchListener(new ConsumeTouchListener(this));
        // Posted so visibility changes after inflation finishes.
        inflated.post(new ShowViewRunnable(this, inflated));
        ((TextView) inflated.findViewById(R.id.header_notice)).setText(text.trim());
        inflated.findViewById(R.id.header_notice).setOnClickListener(new ChargeClickListener(this, inflated));
        inflated.findViewById(R.id.charge_notice_ok_button).setOnClickListener(new ChargeButtonClickListener(this, inflated));
    }
}
