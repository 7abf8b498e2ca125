/*
 * Looks up the detail screen's contact again by its system id, sourceType, rather than by phone.
 * It then rewrites the call-record name for each of the contact's numbers and sends message 52 to
 * the UI handler. Each number takes the name of the contact findByPhone returns for it, or the
 * number itself when none matches.
 */
package com.talretor.hb.app.ui.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.talretor.hb.app.session.ContactManager;
import com.talretor.hb.app.util.ContactInfo;

import alvoVan.max.db.records.CallRecordDao;
import alvoVan.max.project.im.MaxApplication;

class ContactRecordRefresher implements Runnable {
    final MaxContactDetail detail;

    ContactRecordRefresher(MaxContactDetail detail) {
        this.detail = detail;
    }

    @Override
    public void run() {
        // The first phone and the id are saved before the lookup because detail.contact is
        // replaced. The placeholder branch and the CONTACT_ID extra both need the old values.
        String phone = detail.contact.phones.get(0);
        int contactId = detail.contact.sourceType;
        detail.contact = ContactManager.getInstance(detail.context).findById(contactId);
        if (detail.contact != null) {
            detail.noAccount = false;
            for (String number : detail.contact.phones) {
                ContactInfo contact = ContactManager.getInstance(detail.context).findByPhone(number);
                String name = contact == null ? number : contact.name;
                CallRecordDao.updateName(detail.context, number, name);
            }
        } else {
            // If the id no longer resolves, a placeholder holding only the old first phone is
            // used, and that phone's records take the phone as their name.
            detail.noAccount = true;
            detail.contact = new ContactInfo();
            detail.contact.phones.add(phone);
            detail.contact.name = phone;
            CallRecordDao.updateName(detail.context, phone, phone);
        }

        Intent intent = new Intent("update_record_action");
        intent.putExtra("CONTACT_ID", contactId);
        LocalBroadcastManager.getInstance(MaxApplication.getInstance()).sendBroadcast(intent);

        detail.uiHandler.sendEmptyMessage(52);
    }
}
