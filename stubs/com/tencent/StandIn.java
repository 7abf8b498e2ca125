// Test controls shared by the Tencent SDK stand-ins (WeChat, QQ, Tencent Weibo): whether the user cancels, and the last request a stand-in received.
package com.tencent;

public class StandIn {
	/** When set, the stand-ins answer as if the user had cancelled. */
	public static boolean userCancels;
	/** WeChat: the SendMessageToWX.Req; QQ and Qzone: the Bundle; Weibo: the posted text. */
	public static Object lastRequest;
}
