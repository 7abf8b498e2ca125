// Stand-in for the JPush SDK (cn.jpush.android.api): the callback of setAliasAndTags.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	void gotResult(int errorCode, String alias, Set<String> tags);
}
