// Stand-in for the Umeng Push SDK's tag result (obfuscated as com.umeng.message.c.b_2).
package com.umeng.message.c;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class b_2 {
	public final List<String> tags;

	public b_2(Collection<String> tags) {
		this.tags = new ArrayList<String>(tags);
	}

	@Override
	public String toString() {
		return "ok " + tags;
	}
}
