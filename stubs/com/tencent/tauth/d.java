// Stand-in for the QQ open SDK's UiError (obfuscated as com.tencent.tauth.d): the message the app logs.
package com.tencent.tauth;

public class d {
	public String b;
}
