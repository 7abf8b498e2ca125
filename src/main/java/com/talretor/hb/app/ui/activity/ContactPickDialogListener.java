/*
 * Forwards a choice from a list dialog to MaxContactDetail.sendRequest, passing the chosen string
 * from list along with the stored label.
 */
package com.talretor.hb.app.ui.activity;

import android.content.DialogInterface;

import java.util.List;

class ContactPickDialogListener implements DialogInterface.OnClickListener {
    final MaxContactDetail detail;
    final List list;
    final String label;

    ContactPickDialogListener(MaxContactDetail detail, List list, String label) {
        this.detail = detail;
        this.list = list;
        this.label = label;
    }

    public void onClick(DialogInterface dialogInterface, int whichButton) {
        // whichButton is used directly as a list index, so the dialog's items must be in the same
        // order as list.
        detail.sendRequest((String) list.get(whichButton), this.label);
    }
}
