/*
 * Handles a tap on a ContactAdapter row's info area. Outside selection mode it calls the row's
 * single number, or starts a group chat with every number of a multi-party row; in selection mode
 * it toggles the row instead.
 */
package com.talretor.hb.app.ui.adapter;

import android.view.View;

import com.talretor.hb.app.util.CallManager;
import com.talretor.hb.app.util.ContactInfo;

import alvoVan.max.db.model.ChatMessage;

import java.util.ArrayList;
import java.util.List;

class ContactDialListener implements View.OnClickListener {

    final ContactAdapter adapter;

    final int position;

    final ChatMessage contact;

    ContactDialListener(ContactAdapter adapter, int position, ChatMessage contact) {
        this.adapter = adapter;
        this.position = position;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        if (adapter.selectionMode == false) {
            ChatMessage chat = contact;
            String number = chat.getReceiver();
            if (number.indexOf(",") == -1) {
                CallManager.smartCall(adapter.context, number);
            } else {
                List<ContactInfo> cis = new ArrayList<ContactInfo>();
                String[] numbers = contact.getReceiver().split(",");
                // Names come from the sender string that ContactAdapter.getView joined with "、".
                // It must split into at least as many parts as there are numbers, because names
                // and numbers are paired by index.
                String[] names = contact.getSender().split("、");
                ContactInfo info = null;
                for (int i = 0; i < numbers.length; ++i) {
                    info = new ContactInfo();
                    info.name = names[i];
                    info.phones.add(numbers[i]);
                    cis.add(info);
                }
                CallManager.groupChat(adapter.context, cis);
            }

        } else {
            adapter.toggleSelection(contact);
        }
    }

}
