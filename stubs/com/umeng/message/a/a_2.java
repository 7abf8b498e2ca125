// Stand-in for the Umeng Push SDK's message bean (UMessage, shipped obfuscated as com.umeng.message.a.a_2).
package com.umeng.message.a;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
	/** Title of a notification message. */
	public String e;
	/** Text of a notification message. */
	public String f;
	/** Body of a custom message; a message that has one is delivered as custom. */
	public String l;
	/** Key/value extras sent with the message. */
	public Map<String, String> extra = new HashMap<String, String>();
}
