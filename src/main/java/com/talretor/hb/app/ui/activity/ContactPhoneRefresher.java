/*
 * Looks up the detail screen's contact again by its first phone number through ContactManager,
 * then sends message 52 to the UI handler to redraw. If a contact is found, the call records for
 * that phone take its name, and a local update_record_action broadcast carries PHONE and NAME. If
 * none is found, noAccount is set and a placeholder ContactInfo is used, holding only the phone,
 * with the phone as its name.
 */
package com.talretor.hb.app.ui.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.talretor.hb.app.session.ContactManager;
import com.talretor.hb.app.util.ContactInfo;

import alvoVan.max.db.records.CallRecordDao;
import alvoVan.max.project.im.MaxApplication;

class ContactPhoneRefresher implements Runnable {
    final MaxContactDetail detail;

    ContactPhoneRefresher(MaxContactDetail detail) {
        this.detail = detail;
    }

    @Override
    public void run() {
        // The phone is read before detail.contact is overwritten, because findByPhone can return
        // null and the placeholder still needs it.
        String phone = detail.contact.phones.get(0);
        detail.contact = ContactManager.getInstance(detail.context).findByPhone(phone);
        if (detail.contact != null) {
            detail.noAccount = false;
            CallRecordDao.updateName(detail.context, phone, detail.contact.name);

            Intent intent = new Intent("update_record_action");
            intent.putExtra("PHONE", phone);
            intent.putExtra("NAME", detail.contact.name);
            LocalBroadcastManager.getInstance(MaxApplication.getInstance()).sendBroadcast(intent);
        } else {
            detail.noAccount = true;
            detail.contact = new ContactInfo();
            detail.contact.phones.add(phone);
            detail.contact.name = phone;
        }

        detail.uiHandler.sendEmptyMessage(52);
    }
}
