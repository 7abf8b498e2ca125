/*
 * Comparator that puts chat messages newest first by their time value.
 */
package com.talretor.hb.app.util;

import alvoVan.max.db.model.ChatMessage;

import java.util.Comparator;

/**
 * 消息比较类，按时间倒序排列消息
 * 
 */
public class MessageTimeComparator implements Comparator<ChatMessage> {

	public int compareByTime(ChatMessage m1, ChatMessage m2) {
		// The sign is inverted so larger times sort first: times 200 and 100 give -1, putting the
		// first message ahead.
		long diff = m1.getTime() - m2.getTime();
		if (diff > 0) {
			return -1;
		} else if (diff < 0) {
			return 1;
		}
		return 0;
	}

	@Override
	public int compare(ChatMessage arg0, ChatMessage arg1) {
		return compareByTime(arg0, arg1);

	}

}
