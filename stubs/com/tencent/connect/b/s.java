// Stand-in for the QQ open SDK's QQAuth (obfuscated as com.tencent.connect.b.s): holds the app id, which serves as the token.
package com.tencent.connect.b;

import android.content.Context;

public class s {
	final String appId;

	s(String appId) {
		this.appId = appId;
	}

	public static s a(String appId, Context context) {
		return new s(appId);
	}

	/** The token that the share API is made with. */
	public String a() {
		return appId;
	}
}
