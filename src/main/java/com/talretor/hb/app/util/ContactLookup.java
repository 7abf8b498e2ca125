package com.talretor.hb.app.util;

import android.content.Context;

import com.talretor.hb.app.session.ContactManager;
import alvoVan.max.project.im.MaxApplication;

import java.util.ArrayList;

public class ContactLookup {
	public static String getNameById(String id) {
		String name = null;
		if (id != null && !"".equals(id)) {

			try {
				name = findUserById(id).name;

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return name;

	}

	public static String resolveName(String phone, Context c) {
		String name = null;
		if (ContactManager.isEightDigits(phone))
			name = getNameById(phone);
		else if (phone.length() >= 11)
			name = findNameByPhone(phone, c);
		return name;
	}

	public static ContactInfo findUserById(String id) {
		ArrayList<ContactInfo> localList = new ArrayList<ContactInfo>();
		localList.addAll(MaxApplication.getInstance().friendList);

		if (localList == null || localList.size() == 0) {
			return null;
		}
		for (int i = 0; i < localList.size(); i++) {
			if (id.equals(localList.get(i).account)) {
				return localList.get(i);
			}
		}

		return null;
	}

	public static String findNameByPhone(String phone, Context c) {
		ArrayList<ContactInfo> localList = new ArrayList<ContactInfo>();
		localList.addAll(ContactManager.getInstance(c).getContacts());

		if (localList == null || localList.size() == 0) {
			return null;
		}
		for (int i = 0; i < localList.size(); i++) {
			ContactInfo contact = localList.get(i);
			if (contact.phones.size() > 0) {
				for (String contactPhone : contact.phones) {
					if (phone.equals(contactPhone))
						return contact.name;
				}
			}
		}

		return null;
	}

	public static ContactInfo findUser(String number, Context c) {
		ContactInfo retContact = null;
		if (number == null || "".equals(number))
			return retContact;

		if (!ContactManager.isEightDigits(number)) {
			retContact = findUserByPhone(number, c);
			if (retContact == null) {
				retContact = null;
			}
		} else {
			retContact = findUserById(number);
		}

		return retContact;
	}

	public static String getDisplayName(String number, Context c) {

		ContactInfo ci = findUser(number, c);
		if (ci != null) {
			return ci.name;
		}
		return number;
	}

	public static ContactInfo findUserByPhone(String phone, Context c) {
		ArrayList<ContactInfo> localList = new ArrayList<ContactInfo>();
		localList.addAll(ContactManager.getInstance(c).getContacts());

		if (localList == null || localList.size() == 0) {
			return null;
		}
		for (int i = 0; i < localList.size(); i++) {
			ContactInfo contact = localList.get(i);
			if (contact.phones.size() > 0) {
				for (String contactPhone : contact.phones) {
					if (phone.equals(contactPhone))
						return contact;
				}
			}
		}

		return null;
	}

}
