/*
 * Runs on the thread started by T9Searcher.loadContacts and appends items straight into the
 * searcher's shared contacts list. When done it sets loaded and copies the whole list into
 * previousResults, which search may later narrow from.
 */
package com.talretor.hb.app.util;

import com.talretor.hb.app.session.ContactManager;

import java.util.List;

/**
 * Fills the owner's contacts with one item per phone number of each ContactInfo.
 */
class ContactLoader implements Runnable {
    final T9Searcher owner;

    ContactLoader(T9Searcher searcher) {
        owner = searcher;
    }

    @Override
    public void run() {
        // Only an existing, still-empty list is filled, so repeated loadContacts calls after a
        // load add no duplicates.
        if (this.owner.contacts == null || this.owner.contacts.size() != 0) {
            return;
        }
        List<ContactInfo> contacts = ContactManager.getInstance(this.owner.context).getContacts();
        for (ContactInfo contact : contacts) {
            // Cancelling stops early, but loaded is still set and the partial list is still copied
            // into previousResults.
            if (owner.cancelled) {
                break;
            }
            for (String phone : contact.phones) {
                ContactItem contactItem = new ContactItem(owner);
                contactItem.groupId = contact.sourceType;
                contactItem.number = phone;
                contactItem.label = contact.name;
                // The arrays are copied as ContactInfo stores them, whereas loadGroup and
                // createItem compute them from the name.
                contactItem.pinyinParts = contact.phoneArray;
                contactItem.initials = contact.accountArray;
                owner.contacts.add(contactItem);
            }
        }
        owner.loaded = true;
        if (owner.contacts != null) {
            owner.previousResults.addAll(owner.contacts);
            LogUtil.info("data-----size="+owner.contacts.size());
        }
        LogUtil.info("T9Search---联系人完成");
    }
}
