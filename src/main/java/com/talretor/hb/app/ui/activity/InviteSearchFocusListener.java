/*
 * When the search input loses focus, it is disabled, its hint is restored and clearButton is
 * shown. InviteFriendClickListener undoes this on the next search-bar tap. Gaining focus changes
 * nothing.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;

class InviteSearchFocusListener implements View.OnFocusChangeListener {
    final MaxInviteFriend invite;

    InviteSearchFocusListener(MaxInviteFriend invite) {
        this.invite = invite;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            invite.searchInput.setEnabled(false);
            invite.clearButton.setVisibility(View.VISIBLE);
            invite.searchInput.setHint("搜索联系人");
        }
    }
}
