package com.talretor.hb.app.util;

import android.content.Context;

import alvoVan.max.project.im.service.Contact;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Names, pinyin and status time for the contact tab's roster contacts (jids "user@host").
 */
public class ContactHelper {

	/** The roster name of the contact, or else the name its jid has on the device. */
	public static String getDisplayName(Context context, Contact contact) {
		String name = contact.getName();
		if (name == null || "".equals(name)) {
			return getNameByJid(context, contact.getJid());
		}
		return name;
	}

	/** The device contact's name for the jid's user (a number), or the user itself. */
	public static String getNameByJid(Context context, String jid) {
		return ContactLookup.getDisplayName(ChatOpener.stripDomain(jid), context);
	}

	/** The name's pinyin syllables joined, e.g. "ZhangSan"; "" for no name. */
	public static String toPinyin(String name) {
		String[] syllables = TextUtil.toPinyinInitials(name);
		StringBuilder pinyin = new StringBuilder();
		if (syllables != null) {
			for (String syllable : syllables) {
				pinyin.append(syllable);
			}
		}
		return pinyin.toString();
	}

	/** The time a presence status is taken, as "yyyy-MM-dd HH:mm:ss". */
	public static String getStatusTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
