package com.talretor.hb.app.util;

import java.security.MessageDigest;

/**
 * The digest the requests sign with: MD5 as lower-case hex, under both names its callers use.
 */
public class InfoHandler {

	public static String digest(String text) {
		try {
			byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static String hash(String text) {
		return digest(text);
	}
}
