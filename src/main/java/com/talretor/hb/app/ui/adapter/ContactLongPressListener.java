/*
 * A long press on a ContactInfoAdapter row shows a two-option list dialog titled with the entry's
 * name. The adapter's handler, the code 0x3002 and the entry's account are passed along with it.
 */
package com.talretor.hb.app.ui.adapter;

import android.view.View;

import com.talretor.hb.app.util.DialogHelper;
import com.talretor.hb.app.util.ContactInfo;

class ContactLongPressListener implements View.OnLongClickListener {

    final ContactInfoAdapter adapter;

    final ContactInfo item;

    ContactLongPressListener(ContactInfoAdapter adapter, ContactInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        String name = item.name;
        String account = item.account;

        DialogHelper.showListDialogWithData(adapter.context, adapter.handler, name,
                new String[] {
                        "添加到黑名单", "删除"
                }, 0x3002, account);
        return false;
    }

}
