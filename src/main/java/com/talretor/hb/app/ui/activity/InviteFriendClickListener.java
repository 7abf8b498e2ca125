/*
 * Handles taps for two screens in one switch. With a MaxInviteFriend it drives the search bar, the
 * send button and back. With an InviteFriendApp it handles back and the invite button. The
 * constructor used decides which field is set, and the other stays null, so each view id must come
 * from the screen whose field is set.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.ActivityLauncher;
import com.talretor.hb.app.util.CustomToast;
import com.talretor.hb.app.util.DialogHelper;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request2.ShareContentTask;

class InviteFriendClickListener implements View.OnClickListener {
    final MaxInviteFriend invite;
    final InviteFriendApp app;

    InviteFriendClickListener(MaxInviteFriend invite) {
        this.invite = invite;
        this.app = null;
    }

    /** For the InviteFriendApp screen: back closes it, the invite button opens MaxInviteFriend. */
    InviteFriendClickListener(InviteFriendApp app) {
        this.invite = null;
        this.app = app;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_bar:
                // A visible clearButton marks the idle state that InviteSearchFocusListener leaves
                // behind. A tap undoes that state by enabling and focusing the input and clearing
                // its hint, and only then is the keyboard shown.
                if (invite.clearButton.isShown()) {
                    invite.searchInput.setEnabled(true);
                    invite.searchInput.requestFocus();
                    invite.searchInput.setHint("");
                    invite.clearButton.setVisibility(View.GONE);
                }
                if (invite.searchInput.isEnabled()) {
                    invite.inputMethodManager.showSoftInput(invite.searchInput, 0);
                }
                break;
            case R.id.send_contact_btn:
                // Sending needs at least one selected number. A persistent loading dialog is
                // shown, and a ShareContentTask runs on a new thread with dialogHandler;
                // InviteFriendHandler dismisses loadingDialog when it handles what 4704.
                if (invite.selectedContacts.size() > 0) {
                    invite.loadingDialog = DialogHelper.showPersistentDialog(invite.context, invite.getResources().getString(R.string.loading));
                    new Thread(new ShareContentTask(invite.dialogHandler, "5")).start();
                } else {
                    new CustomToast(MaxApplication.getInstance(), "请选择联系人！");
                }
                break;
            case R.id.back:
                // The selection is emptied before the screen closes.
                invite.selectedContacts.clear();
                invite.finish();
                break;
            case R.id.title_bar_left_layout:
                app.finish();
                break;
            case R.id.btn_invite:
                ActivityLauncher.launch(app, MaxInviteFriend.class, null);
                break;
        }
    }
}
