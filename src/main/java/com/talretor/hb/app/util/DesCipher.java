/*
 * Singleton that turns strings into hex-encoded DES/CBC/PKCS5Padding ciphertext and back. The
 * static initializer builds the shared instance from the class key. The constructor derives an
 * 8-byte key from the key string's bytes and sets up one encrypt Cipher and one decrypt Cipher
 * with the same key and fixed IV. encrypt goes UTF-8 bytes, cipher, lowercase hex; decrypt
 * reverses this: hex, bytes, cipher, UTF-8 string. Both Cipher objects are fields shared by every
 * caller of getInstance.
 */
package com.talretor.hb.app.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {
	private Cipher encryptCipher = null;
	private Cipher decryptCipher = null;
	private String charsetName = "UTF-8";
	private static DesCipher instance = null;
	private static String secretKey = "DES_KEY_PLACEHOLDER";

	private static byte[] iv = { 1, 2, 3, 4, 5, 6, 7, 8 };
	static {
		// Runs at class load. A constructor failure is only printed, which leaves the cipher
		// fields null.
		instance = new DesCipher(secretKey);
	}

	public static DesCipher getInstance() {
		return instance;
	}

	/**
	 * Example: bytes {0x0A, -1} give "0aff". The loop lifts -1 to 255, and values below 16 get a
	 * leading zero so each byte is always two characters.
	 */
	private static String toHex(byte[] buf) {
		StringBuffer result = new StringBuffer(2 * buf.length);
		for (int i = 0; i < buf.length; i++) {
			int n = buf[i];
			while (n < 0)
				n += 256;
			if (n < 16) {
				result.append("0");
			}
			result.append(Integer.toString(n, 16));
		}
		return result.toString();
	}

	private byte[] encryptBytes(byte[] content) throws BadPaddingException, IllegalBlockSizeException {
		byte[] b = encryptCipher.doFinal(content);
		return b;
	}

	/**
	 * Reads two characters at a time. "0aff" gives {10, -1}, because parseInt yields 255 and the
	 * cast wraps it. An odd length throws on the last pair, and non-hex characters throw
	 * NumberFormatException.
	 */
	private static byte[] hexToBytes(String hex) {
		byte[] bts = hex.getBytes();
		byte[] des = new byte[bts.length / 2];
		for (int i = 0; i < bts.length; i += 2) {
			String ss = new String(bts, i, 2);
			des[i / 2] = (byte) Integer.parseInt(ss, 16);

		}
		return des;
	}

	private byte[] decryptBytes(byte[] content) throws BadPaddingException, IllegalBlockSizeException {
		byte b[] = decryptCipher.doFinal(content);
		return b;
	}

	/**
	 * Copies at most 8 bytes: a longer input is cut, and a shorter one leaves the remaining
	 * positions zero. Example: a 3-byte input fills key[0..2] and leaves key[3..7] zero.
	 */
	private Key buildKey(byte[] str) {
		byte key[] = new byte[8];
		for (int i = 0; i < str.length && i < key.length; i++) {
			key[i] = str[i];
		}
		Key secretKey = new SecretKeySpec(key, "DES");
		return secretKey;
	}

	/**
	 * Unlike encrypt, this lets padding, block-size and charset errors reach the caller, for
	 * example from hex made with another key or cut short.
	 */
	public String decrypt(String msg) throws UnsupportedEncodingException, BadPaddingException, IllegalBlockSizeException {
		String ret = new String(decryptBytes(hexToBytes(msg)), charsetName);
		return ret;
	}

	/**
	 * Any failure, including a cipher left null by the constructor, is printed and makes this
	 * return the empty string.
	 */
	public String encrypt(String msg) {
		String ret = "";
		try {
			ret = toHex(encryptBytes(msg.getBytes(charsetName)));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		return ret;
	}

	/**
	 * Catches every exception, so a bad key yields an object with null ciphers instead of a failed
	 * construction.
	 */
	public DesCipher(String str) {
		try {
			Key key = buildKey(str.getBytes());
			IvParameterSpec iv = new IvParameterSpec(DesCipher.iv);
			encryptCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			encryptCipher.init(Cipher.ENCRYPT_MODE, key, iv);
			decryptCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			decryptCipher.init(Cipher.DECRYPT_MODE, key, iv);
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
