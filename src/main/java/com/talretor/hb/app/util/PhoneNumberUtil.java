/*
 * Strips spaces, then at most one leading dialling prefix from the list, checked in order, then
 * hyphens: "+86 12-34" gives "1234".
 */
package com.talretor.hb.app.util;

import java.util.Arrays;
import java.util.List;

public class PhoneNumberUtil {
	public static String normalizePhone(String phoneNumber) {
		if (phoneNumber == null
				|| phoneNumber.replaceAll(" ", "").length() == 0) {
			return "";
		}
		String ori = phoneNumber.replaceAll(" ", "");
		List<String> prefixes = Arrays.asList(new String[] { "86", "+86",
				"12593", "12580", "17951", "17909", "17911" });
		for (int i = 0; i < prefixes.size(); i++) {
			if (ori.startsWith(prefixes.get(i))) {
				ori = ori.substring(prefixes.get(i).length());
				break;
			}
		}
		ori = ori.replaceAll("-", "");
		return ori;
	}
}
