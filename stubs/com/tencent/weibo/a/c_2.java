// Stand-in for the Tencent Weibo SDK's TAPI (obfuscated as com.tencent.weibo.a.c_2): a post is taken (errcode 0, the text handed back) when the token is set, else refused.
package com.tencent.weibo.a;

import com.tencent.StandIn;
import com.tencent.weibo.f.a_2;

import org.json.JSONObject;

public class c_2 {

	public c_2(String version) {
	}

	/** add: posts the text. */
	public String a(a_2 oauth, String format, String content, String clientIp) throws Exception {
		JSONObject reply = new JSONObject();
		if (oauth.h() == null || oauth.h().length() == 0) {
			return reply.put("errcode", "3").put("msg", "access token missing").toString();
		}
		StandIn.lastRequest = content;
		return reply.put("errcode", "0").put("msg", "ok").put("data", new JSONObject().put("text", content)).toString();
	}

	/** Closes the connection: nothing is held. */
	public void a() {
	}
}
