/*
 * Toggles one contact's selection when its invite row is tapped. It reads the ContactInfo from the
 * view tag, adds or removes all of its phones in selectedContacts, flips its checkedStates entry
 * keyed by sourceType, and redraws the list.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;

import com.talretor.hb.app.util.ContactInfo;

class InviteContactClickListener implements View.OnClickListener {
    final InviteContactAdapter adapter;

    InviteContactClickListener(InviteContactAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        ContactInfo value = (ContactInfo) v.getTag();
        int contactCount = value.phones.size();
        // The state is read before it is flipped, and an absent key counts as unselected, so the
        // first tap selects. selectedContacts uses each phone as both key and value, so a repeated
        // number is stored once.
        if (adapter.invite.checkedStates.containsKey(value.sourceType) &&
                (Boolean) adapter.invite.checkedStates.get(value.sourceType)) {
            for (int i = 0; i < contactCount; i++) {
                adapter.invite.selectedContacts.remove(value.phones.get(i).toString());
            }
        } else {
            for (int i = 0; i < contactCount; i++) {
                String phone = value.phones.get(i).toString();
                adapter.invite.selectedContacts.put(phone, phone);
            }
        }
        boolean state = adapter.invite.checkedStates.containsKey(value.sourceType)
                && (Boolean) adapter.invite.checkedStates.get(value.sourceType) ? false : true;
        adapter.invite.checkedStates.put(value.sourceType, state);
        adapter.invite.contactAdapter.notifyDataSetChanged();
    }
}
