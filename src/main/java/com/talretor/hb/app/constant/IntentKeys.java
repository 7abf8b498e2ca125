package com.talretor.hb.app.constant;

/**
 * Names of the extras the reading and news screens pass to each other.
 */
public class IntentKeys {
	public static final String KEY_CHANNEL = "channel";
	public static final String KEY_CHANNEL_ID = "channel_id";
	public static final String KEY_CHANNEL_INFO = "channel_info";
	public static final String KEY_COMMENTS = "comments";
	public static final String KEY_CONTENT = "content";
	public static final String KEY_LIST = "list";
	public static final String KEY_NAME = "name";
	public static final String KEY_TITLE = "title";
}
