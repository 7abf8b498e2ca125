// Stand-in for the Umeng Push SDK's registrar: with no push service there is no registration id.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {
	public static String getRegistrationId(Context context) {
		return "";
	}
}
