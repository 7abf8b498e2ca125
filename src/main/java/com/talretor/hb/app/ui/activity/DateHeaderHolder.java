/*
 * Base for message row holders that share a time header. Subclasses bind their own views, and
 * showTime writes to timeView, so that view must be set before it is called.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.talretor.hb.app.util.MessageKeys;

import alvoVan.max.db.records.CallRecordDao;
import alvoVan.max.db.records.MessageDao;

import java.util.Date;
import java.util.HashMap;

abstract class DateHeaderHolder {
	
	final MessageAdapter host;
	
	TextView timeView;
	
	DateHeaderHolder(MessageAdapter adapter) {
		host = adapter;
	}
	
	abstract void bind(View view);

	// Shows the time header only when the gap to the previous message is large enough
	void showTime(HashMap<String, Object> entity) {
		String timeStr = entity.get(MessageKeys.TIME).toString();
		Date time = CallRecordDao.parse(timeStr, "yyyy-MM-dd HH:mm:ss");
		
		// The entry's position is found with equals in the chat's message list. The first message,
		// or one not found (index -1), always shows its time.
		int index = host.chatActivity.messages.indexOf(entity);
		if (index > 0) {
			String lastDate = ((HashMap) host.chatActivity.messages.get(index - 1)).get(MessageKeys.TIME).toString();
			// Compared with the previous message's time string; the gap rule itself lives in the
			// adapter's isOverTimeGap.
			if (host.isOverTimeGap(timeStr, lastDate)) {
				timeView.setVisibility(View.VISIBLE);
				timeView.setText(MessageDao.formatTime(time));
			} else {
				timeView.setVisibility(View.GONE);
			}
		} else {
			timeView.setVisibility(View.VISIBLE);
			timeView.setText(MessageDao.formatTime(time));
		}
	}
}
