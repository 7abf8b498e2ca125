/*
 * Passes any click on to the screen's chooseBank, together with the bank name view and the clicked
 * view.
 */
package com.talretor.hb.app.ui.fill;

import android.view.View;

class SendTransBankClickListener implements View.OnClickListener {

    final HBSendTransMessageApp app;

    SendTransBankClickListener(HBSendTransMessageApp app) {
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        app.chooseBank(app.bankNameView, v);
    }

}
