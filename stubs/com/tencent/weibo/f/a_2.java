// Stand-in for the Tencent Weibo SDK's OAuthV2 (obfuscated as com.tencent.weibo.f.a_2): the sign-in's settings and token.
package com.tencent.weibo.f;

import java.io.Serializable;

public class a_2 implements Serializable {
	private static final long serialVersionUID = 1L;

	String redirectUri;
	String clientId;
	String clientSecret;
	String accessToken = "";
	String expiresIn;
	String openid;
	String openkey;
	/** 0 not signed in, 1 signed in. */
	int status;

	public a_2() {
	}

	public a_2(String redirectUri) {
		this.redirectUri = redirectUri;
	}

	public void e(String clientId) { this.clientId = clientId; }
	public void f(String clientSecret) { this.clientSecret = clientSecret; }
	public void h(String accessToken) { this.accessToken = accessToken; }
	public void i(String expiresIn) { this.expiresIn = expiresIn; }
	public void b(String openid) { this.openid = openid; }
	public void c(String openkey) { this.openkey = openkey; }
	public void a(int status) { this.status = status; }

	public int c() { return status; }
	public String f() { return clientId; }
	public String g() { return clientSecret; }
	public String h() { return accessToken; }
	public String i() { return expiresIn; }
	public String a() { return openid; }
	public String b() { return openkey; }
}
