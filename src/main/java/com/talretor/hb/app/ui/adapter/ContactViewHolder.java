/*
 * Holds the text and image views of one ContactAdapter row, so recycled rows skip repeated
 * findViewById lookups.
 */
package com.talretor.hb.app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ContactViewHolder {

    final ContactAdapter adapter;

    public TextView nameView;

    public TextView phoneView;

    public TextView countView;

    public TextView areaView;

    public ImageView avatarView;

    ContactViewHolder(ContactAdapter adapter) {
        this.adapter = adapter;
    }

}
