package alvoVan.max.request2;

import android.util.Base64;

import com.talretor.hb.app.util.DesCipher;

import java.io.UnsupportedEncodingException;

/**
 * Request parameter coding: encrypt (the app's DES cipher, hex text) and encode (URL-safe Base64 of the UTF-8
 * text, so it can stand in a query).
 */
public class Codec {

	public static String encrypt(String str) {
		return DesCipher.getInstance().encrypt(str);
	}

	public static String encode(String str) {
		try {
			return Base64.encodeToString(str.getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	public static String encodeBase64(String str) {
		return encode(str);
	}
}
