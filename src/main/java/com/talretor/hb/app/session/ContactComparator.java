package com.talretor.hb.app.session;

import com.talretor.hb.app.util.ContactInfo;

import java.util.Comparator;

/**
 * 按首字母排序，"#"组排在最后，同组按拼音首字母、再按名字
 */
class ContactComparator implements Comparator<ContactInfo> {
	final ContactManager manager;

	ContactComparator(ContactManager manager) {
		this.manager = manager;
	}

	@Override
	public int compare(ContactInfo a, ContactInfo b) {
		String ka = key(a);
		String kb = key(b);
		boolean sa = "#".equals(ka);
		boolean sb = "#".equals(kb);
		if (sa != sb) {
			return sa ? 1 : -1;
		}
		int c = ka.compareToIgnoreCase(kb);
		if (c != 0) {
			return c;
		}
		c = initials(a).compareToIgnoreCase(initials(b));
		if (c != 0) {
			return c;
		}
		return (a.name == null ? "" : a.name).compareTo(b.name == null ? "" : b.name);
	}

	private static String key(ContactInfo info) {
		return info.nickname == null ? "#" : info.nickname;
	}

	private static String initials(ContactInfo info) {
		StringBuilder sb = new StringBuilder();
		if (info.phoneArray != null) {
			for (String s : info.phoneArray) {
				sb.append(s);
			}
		}
		return sb.toString();
	}
}
