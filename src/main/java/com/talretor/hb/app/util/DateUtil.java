package com.talretor.hb.app.util;

import java.text.SimpleDateFormat;

/**
 * Date parsing for server attributes (plug-in expiry dates).
 */
public class DateUtil {

	/** Milliseconds of "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd"; 0 when the text is neither. */
	public static Long parseDate(String text) {
		if (text != null) {
			String[] patterns = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" };
			for (String pattern : patterns) {
				try {
					return new SimpleDateFormat(pattern).parse(text.trim()).getTime();
				} catch (Exception e) {
					// try the next pattern
				}
			}
		}
		return 0L;
	}
}
