// Stand-in for the JPush SDK (cn.jpush.android.api): no push service; the alias and tags are kept here.
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {

	static String alias;
	static Set<String> tags = new HashSet<String>();

	/** Keeps the alias and tags and reports success (0) to the callback. */
	public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		JPushInterface.alias = alias;
		JPushInterface.tags = new HashSet<String>(tags);
		if (callback != null) {
			callback.gotResult(0, alias, tags);
		}
	}
}
