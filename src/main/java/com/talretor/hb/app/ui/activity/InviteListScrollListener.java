/*
 * Hides the invite screen's soft keyboard whenever the list's scroll state changes, including when
 * scrolling stops. onScroll does nothing.
 */
package com.talretor.hb.app.ui.activity;

import android.widget.AbsListView;

class InviteListScrollListener implements AbsListView.OnScrollListener {
    final MaxInviteFriend invite;

    InviteListScrollListener(MaxInviteFriend invite) {
        this.invite = invite;
    }

    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        invite.hideKeyboard();
    }
}
