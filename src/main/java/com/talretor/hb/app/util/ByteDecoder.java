package com.talretor.hb.app.util;

import android.util.Base64;

/**
 * Base64 decoding of the number-fetch reply.
 */
class ByteDecoder {

	static byte[] decode(byte[] data) {
		return Base64.decode(data, Base64.DEFAULT);
	}
}
