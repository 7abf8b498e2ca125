// Stand-in for the Tencent Weibo SDK's UserAPI (obfuscated as com.tencent.weibo.a.d): the signed-in user's info, whose nick is made from the openid.
package com.tencent.weibo.a;

import com.tencent.weibo.f.a_2;

import org.json.JSONObject;

public class d {

	public d(String version) {
	}

	/** info */
	public String a(a_2 oauth, String format) throws Exception {
		JSONObject reply = new JSONObject();
		if (oauth.h() == null || oauth.h().length() == 0) {
			return reply.put("errcode", "3").toString();
		}
		return reply.put("errcode", "0").put("data", new JSONObject().put("nick", "weibo_" + oauth.a())).toString();
	}

	/** Closes the connection: nothing is held. */
	public void a() {
	}
}
