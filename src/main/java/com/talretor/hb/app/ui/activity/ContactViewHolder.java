/*
 * Holds the views, list position and selected flag of one contact row, tied to the
 * MaxContactDetail that owns it.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;
import android.widget.TextView;

class ContactViewHolder {
    View avatarView;
    TextView nameView;
    TextView phoneView;
    int position;
    boolean selected;

    final MaxContactDetail detail;

    ContactViewHolder(MaxContactDetail detail) {
        this.detail = detail;
    }
}
