// Stand-in for the Umeng Push SDK's tag manager: a() clears the tags, a(tag) adds them, both kept locally.
package com.umeng.message;

import com.umeng.message.c.b_2;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class TagManager {
	private final Set<String> tags = new LinkedHashSet<String>();

	public synchronized b_2 a() {
		tags.clear();
		return new b_2(tags);
	}

	public synchronized b_2 a(String... add) {
		tags.addAll(Arrays.asList(add));
		return new b_2(tags);
	}
}
