/*
 * Links phone-book contacts to IM friends by their first phone number and rebuilds the
 * application's two contact lists. It copies app.friendList and the ContactManager contacts, then
 * matches each IM friend to the first phone contact whose normalized first number equals the
 * friend's first number. It exchanges fields between each matched pair, replaces app.phoneContacts
 * and app.friendList with sorted results, and notifies handlers with message 207. The lock on the
 * class object makes concurrent runs take turns.
 */
package com.talretor.hb.app.util;

import android.os.Message;

import alvoVan.max.project.im.MaxApplication;

import com.talretor.hb.app.session.ContactManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人与IM帐号绑定
 */
public class ContactBinder implements Runnable {

    @Override
    public void run() {
        synchronized (ContactBinder.class) {
            LogUtil.print("Bind im and contact");
            MaxApplication app = MaxApplication.getInstance();
            ContactManager manager = ContactManager.getInstance(app);
            // Runs only when there are friends and contacts and the first contact has phoneArray
            // set. Otherwise it returns without changing the lists or notifying.
            if (app.friendList != null && app.friendList.size() > 0 && manager.getContacts().size() > 0
                 && ((ContactInfo) manager.getContacts().get(0)).phoneArray != null) {

                List<ContactInfo> imList = new ArrayList<ContactInfo>();
                imList.addAll(app.friendList);

                List<ContactInfo> phoneList = new ArrayList<ContactInfo>();
                List<ContactInfo> registered = new ArrayList<ContactInfo>();
                phoneList.addAll(manager.getContacts());
                if (phoneList.size() == 0) {
                    return;
                }

                for (ContactInfo imContact : imList) {
                    if (imContact == null) {
                        continue;
                    }
                    for (ContactInfo phoneContact : phoneList) {
                        if (phoneContact == null || phoneContact.phones == null
                              || phoneContact.phones.size() <= 0) {
                            continue;
                        }
                        // Only the phone contact's number is normalized; the friend's first number
                        // is compared as stored.
                        String phone = PhoneNumberUtil.normalizePhone(
                              phoneContact.phones.get(0));

                        if (imContact.phones != null && imContact.phones.size() > 0
                              && phone.equals(imContact.phones.get(0))) {
                            // The phone contact takes the IM account, group and remark. The friend
                            // takes the phone contact's name, source and phone details.
                            phoneContact.account = imContact.account;
                            phoneContact.groupIndex = imContact.groupIndex;
                            phoneContact.remark = imContact.remark;

                            imContact.name = phoneContact.name;
                            imContact.sourceType = phoneContact.sourceType;
                            imContact.phoneCount = phoneContact.phoneCount;
                            imContact.nickname = phoneContact.nickname;
                            imContact.phoneArray = phoneContact.phoneArray;
                            imContact.accountArray = phoneContact.accountArray;

                            // A matched contact leaves phoneList so no later friend can match it
                            // again. The break right after the removal ends the loop before its
                            // iterator is used again.
                            if (phoneList.remove(phoneContact)) {
                                registered.add(phoneContact);
                            }
                            break;
                        }
                    }
                }

                app.phoneContacts.clear();
                // Matched contacts are appended after the unmatched ones, and the whole list is
                // then sorted, so their final position depends only on sortContacts.
                phoneList.addAll(registered);
                app.phoneContacts.addAll(manager.sortContacts(phoneList));

                app.friendList.clear();
                app.friendList.addAll(manager.sortContacts(imList));

                Message msg = new Message();
                msg.what = 207;
                ContactManager.getInstance(app).notifyHandlers(msg);
            }
        }
    }
}
