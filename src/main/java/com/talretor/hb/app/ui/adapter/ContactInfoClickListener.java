/*
 * Opens a screen for the tapped ContactInfo row. In chat mode this is a chat keyed by the entry's
 * account; otherwise it is the contact detail screen, given the serialized entry and a from code.
 */
package com.talretor.hb.app.ui.adapter;

import android.os.Bundle;
import android.view.View;

import com.talretor.hb.app.ui.activity.ChatActivity;
import com.talretor.hb.app.ui.activity.MaxContactDetail;
import com.talretor.hb.app.util.ActivityLauncher;
import com.talretor.hb.app.util.ContactInfo;

class ContactInfoClickListener implements View.OnClickListener {

    final ContactInfoAdapter adapter;

    final ContactInfo item;

    ContactInfoClickListener(ContactInfoAdapter adapter, ContactInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.chatMode) {
            Bundle bundle = new Bundle();
            bundle.putString("ChatId", item.account);
            ActivityLauncher.startActivity(adapter.context, ChatActivity.class, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("contact", item);

            // Mode 48 adds subMode to the code, so subMode 16 gives 64; any other mode is passed
            // as is.
            int from = adapter.mode == 48 ? (48 + adapter.subMode) : adapter.mode;
            bundle.putInt("from", from);
            ActivityLauncher.startActivity(adapter.context, MaxContactDetail.class, bundle);
        }
    }

}
