/*
 * Handles a click on the in-call dialog by stopping the current call and then calling the same
 * number back. The handler reaches the activity through its enclosing InCallHandler.
 */
package com.talretor.hb.app.ui.activity;

import android.content.DialogInterface;

import com.talretor.hb.app.session.ContactManager;
import com.talretor.hb.app.util.CallManager;

import alvoVan.max.project.im.MaxApplication;

class AccountDialogListener implements DialogInterface.OnClickListener {
    final InCallHandler outer;

    AccountDialogListener(InCallHandler outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The call is hung up through voipClient and ended in the activity before callBack runs,
        // so the old call is torn down first.
        outer.activity.voipClient.hangUp();
        outer.activity.endCall();
        if (ContactManager.isEightDigits(outer.activity.phone)) {
            CallManager.callBack(MaxApplication.getInstance().getContext(),
                    outer.activity.phone);
        } else {
            CallManager.callBack(MaxApplication.getInstance().getContext(),
                    outer.activity.phone);
        }
    }

}
