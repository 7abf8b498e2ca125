/*
 * Reacts to a letter from the invite screen's side index. It hides the keyboard, shows the letter
 * in the floating view, and, unless ignore is set, scrolls the list to the first contact for that
 * letter.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;

import com.talretor.hb.app.ui.view.OnResultListener;

class InviteLetterIndexListener implements OnResultListener {
    final MaxInviteFriend invite;

    InviteLetterIndexListener(MaxInviteFriend invite) {
        this.invite = invite;
    }

    public void onResult(String letter, boolean ignore) {
        invite.hideKeyboard();
        invite.floatingLetterView.setVisibility(View.VISIBLE);
        invite.floatingLetterView.setText(letter);
        // Any earlier post of pendingAdapter is removed before rescheduling it one second later,
        // so only the latest letter's timer is pending.
        invite.mainHandler.removeCallbacks(invite.pendingAdapter);
        invite.mainHandler.postDelayed(invite.pendingAdapter, 1000L);
        if (!ignore) {
            // The letter is lowercased before the lookup because indexOfContact caches keys
            // exactly as given. A result of -1 leaves the list where it is.
            int index = invite.contactAdapter.indexOfContact(letter.toLowerCase());
            if (index != -1) {
                invite.contactList.setSelection(index);
            }
        }
    }
}
