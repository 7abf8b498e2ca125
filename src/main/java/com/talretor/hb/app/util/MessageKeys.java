package com.talretor.hb.app.util;

import android.content.Context;

import alvoVan.max.db.records.MessageDao;

import java.util.HashMap;
import java.util.List;

/**
 * Keys of the chat lines ChatActivity keeps as maps, and the loading of a conversation's saved
 * lines. ChatActivity writes the text under CONTENT and the free/voice marker under SOURCE; the
 * row holders read them as BODY and SMS_TYPE, so those are the same keys.
 */
public class MessageKeys {
	public static final String ID = "ID";
	public static final String TYPE = "TYPE";
	public static final String TIME = "TIME";
	public static final String CONTENT = "CONTENT";
	public static final String SOURCE = "SOURCE";
	public static final String SENDER = "SENDER";
	public static final String BODY = CONTENT;
	public static final String SMS_TYPE = SOURCE;

	/** The saved lines of the chat with this account, oldest first, as maps under these keys. */
	public List<HashMap<String, Object>> loadMessages(Context context, String chatId) {
		return MessageDao.loadChat(context, chatId);
	}
}
