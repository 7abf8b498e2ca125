/*
 * Handles a tap on a ContactAdapter row's avatar area. In selection mode it toggles the row;
 * otherwise a single-number row opens the contact detail screen with that number, and a
 * multi-party row does nothing.
 */
package com.talretor.hb.app.ui.adapter;

import android.os.Bundle;
import android.view.View;

import com.talretor.hb.app.ui.activity.MaxContactDetail;
import com.talretor.hb.app.util.ActivityLauncher;

import alvoVan.max.db.model.ChatMessage;

class ContactItemClickListener implements View.OnClickListener {

    final ContactAdapter adapter;

    final int position;

    final ChatMessage contact;

    ContactItemClickListener(ContactAdapter adapter, int position, ChatMessage contact) {
        this.adapter = adapter;
        this.position = position;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        // selectionMode is read at tap time, not bind time, so a row bound before selection
        // started still toggles.
        if (adapter.selectionMode == false) {
            ChatMessage chat = contact;
            String number = chat.getReceiver();
            if (number.indexOf(",") == -1) {
                Bundle data = new Bundle();
                // The group check and the number passed on both come from the contact captured at
                // bind time.
                data.putString("number", contact.getReceiver());
                ActivityLauncher.startActivity(adapter.context, MaxContactDetail.class, data);
            }
        } else {
            adapter.toggleSelection(contact);
        }
    }

}
