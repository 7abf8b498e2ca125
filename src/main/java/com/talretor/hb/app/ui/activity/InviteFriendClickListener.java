package com.talretor.hb.app.ui.activity;

import android.view.View;

import com.talretor.hb.app.util.CustomToast;
import com.talretor.hb.app.util.DialogHelper;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request2.ShareContentTask;

class InviteFriendClickListener implements View.OnClickListener {
    final MaxInviteFriend invite;

    InviteFriendClickListener(MaxInviteFriend invite) {
        this.invite = invite;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.invite_contact_input_container:
                // A visible clearButton marks the idle state set by InviteSearchFocusListener.
                // Clicking re-enables and focuses the input before the keyboard is shown.
                if (invite.clearButton.isShown()) {
                    invite.searchInput.setEnabled(true);
                    invite.searchInput.requestFocus();
                    invite.searchInput.setHint("");
                    invite.clearButton.setVisibility(View.GONE);
                }
                // The keyboard is requested only while the input accepts text.
                if (invite.searchInput.isEnabled()) {
                    invite.inputMethodManager.showSoftInput(invite.searchInput, 0);
                }
                break;
            case R.id.invite_contact_complete:
                // The request is sent only when at least one number is selected. Its reply arrives
                // on dialogHandler, and the persistent loading dialog stays open until then.
                if (invite.selectedContacts.size() > 0) {
                    invite.loadingDialog = DialogHelper.showPersistentDialog(invite.context, invite.getResources().getString(R.string.loading));
                    new Thread(new ShareContentTask(invite.dialogHandler, "5")).start();
                } else {
                    new CustomToast(MaxApplication.getInstance(), "请选择联系人！");
                }
                break;
            case R.id.close:
                // Selected numbers are dropped when the screen closes.
                invite.selectedContacts.clear();
                invite.finish();
                break;
        }
    }
}
