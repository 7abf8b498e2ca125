package com.talretor.hb.app.util;

/**
 * Number parsing for server attributes.
 */
public class NumberUtil {

	/** 0 when the text is missing or not a whole number. */
	public static int toInt(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
