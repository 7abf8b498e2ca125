// Stand-in for the Tencent Weibo SDK's OAuthV2Client (obfuscated as com.tencent.weibo.f.b_2): no Weibo sign-in page here, so the authorize URL is the app's redirect URL carrying a newly issued token (or an access_denied error when a test sets StandIn.userCancels); a(String, a_2) parses such a fragment.
package com.tencent.weibo.f;

import com.tencent.StandIn;

import java.util.UUID;

public class b_2 {

	public static String a(a_2 oauth) {
		if (StandIn.userCancels) {
			return oauth.redirectUri + "#error=access_denied";
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		return oauth.redirectUri + "#access_token=" + token + "&expires_in=604800&openid="
				+ token.substring(0, 16) + "&openkey=" + token.substring(16);
	}

	/** Reads "access_token=..&expires_in=..&openid=..&openkey=.." into oauth; signed in when a token came. */
	public static boolean a(String fragment, a_2 oauth) {
		for (String pair : fragment.split("&")) {
			int eq = pair.indexOf('=');
			if (eq < 0) {
				continue;
			}
			String key = pair.substring(0, eq);
			String value = pair.substring(eq + 1);
			if (key.equals("access_token")) {
				oauth.h(value);
			} else if (key.equals("expires_in")) {
				oauth.i(value);
			} else if (key.equals("openid")) {
				oauth.b(value);
			} else if (key.equals("openkey")) {
				oauth.c(value);
			}
		}
		boolean ok = oauth.h() != null && oauth.h().length() > 0;
		oauth.a(ok ? 1 : 0);
		return ok;
	}
}
