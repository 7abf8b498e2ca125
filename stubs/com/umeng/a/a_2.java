// Stand-in for the Umeng analytics configuration (obfuscated as com.umeng.a.a_2): the channel is dropped.
package com.umeng.a;

public class a_2 {
	public static void a(String channel) {
	}
}
