// Stand-in for the QQ open SDK's QQShare (obfuscated as com.tencent.connect.c.a_2): a share to QQ is handed back to the listener as done with its request, or cancelled when a test sets StandIn.userCancels.
package com.tencent.connect.c;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.tauth.b_2;
import com.tencent.tauth.c_2;

public class a_2 {
	final String token;

	public a_2(Context context, String token) {
		this.token = token;
	}

	/** shareToQQ */
	public void a(Activity activity, Bundle params, b_2 listener) {
		c_2.answer(params, listener);
	}
}
