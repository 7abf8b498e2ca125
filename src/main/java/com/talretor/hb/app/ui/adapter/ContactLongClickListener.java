/*
 * A long press on a ContactAdapter row outside selection mode sends 0x23 to the handler, switches
 * selection on and selects the row; in selection mode it does nothing.
 */
package com.talretor.hb.app.ui.adapter;

import android.view.View;

import alvoVan.max.db.model.ChatMessage;

class ContactLongClickListener implements View.OnLongClickListener {

    final ContactAdapter adapter;

    final ChatMessage contact;

    ContactLongClickListener(ContactAdapter adapter, ChatMessage contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.selectionMode == false) {
            adapter.handler.sendEmptyMessage(0x23);
            adapter.selectionMode = true;
            adapter.toggleSelection(contact);
        }
        return false;
    }

}
