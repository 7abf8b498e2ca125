// Stand-in for the Umeng analytics agent (obfuscated as com.umeng.a.b_2): page and event reports are dropped.
package com.umeng.a;

import android.content.Context;

import java.util.Map;

public class b_2 {
	public static void a(Context context) {
	}

	public static void b(Context context) {
	}

	public static void a(Context context, String eventId, Map<String, String> values) {
	}
}
