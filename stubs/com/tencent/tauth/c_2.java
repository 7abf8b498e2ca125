// Stand-in for the QQ open SDK's Tencent (obfuscated as com.tencent.tauth.c_2): a share to Qzone is handed back to the listener as done with its request, or cancelled when a test sets StandIn.userCancels.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.StandIn;

public class c_2 {
	final String appId;

	c_2(String appId) {
		this.appId = appId;
	}

	public static c_2 a(String appId, Context context) {
		return new c_2(appId);
	}

	/** shareToQzone */
	public void a(Activity activity, Bundle params, b_2 listener) {
		answer(params, listener);
	}

	/** The QQ stand-ins' common answer. */
	public static void answer(Bundle params, b_2 listener) {
		StandIn.lastRequest = params;
		if (StandIn.userCancels) {
			listener.a();
		} else {
			listener.a((Object) params);
		}
	}
}
