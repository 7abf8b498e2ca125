// Stand-in for the QQ open SDK's IUiListener (obfuscated as com.tencent.tauth.b_2).
package com.tencent.tauth;

public interface b_2 {
	/** Cancelled by the user. */
	void a();

	void a(d error);

	/** Done, with the answer. */
	void a(Object response);
}
