/*
 * Feeds the chat activity's message list to a ListView, one HashMap per row. Each message's TYPE
 * and SMS_TYPE pick one of four row kinds, which decide the layout and the holder class. A holder
 * binds its views once and is stored as the view tag, then showTime refills it on every getView.
 * The adapter reads chatActivity.messages directly, so whoever changes that list must call
 * notifyDataSetChanged, as MessageHandler does on delete.
 */
package com.talretor.hb.app.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talretor.hb.app.util.MessageKeys;
import alvoVan.max.db.records.CallRecordDao;

import java.util.Date;
import java.util.HashMap;

public class MessageAdapter extends BaseAdapter {
	final ChatActivity chatActivity;

	public MessageAdapter(ChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	/**
	 * True when the first timestamp is more than 10 whole seconds after the second: 12:00:11
	 * against 12:00:00 gives 11000 ms, 11 s, true; 12:00:10 gives 10 and false. A negative gap is
	 * never over.
	 */
	final boolean isOverTimeGap(String firstDateString,
			String secondDateString) {
		Date firstDate = CallRecordDao.parse(
				firstDateString, "yyyy-MM-dd HH:mm:ss");
		Date secondDate = CallRecordDao.parse(
				secondDateString, "yyyy-MM-dd HH:mm:ss");
		long millis = firstDate.getTime() - secondDate.getTime();
		return (millis / 1000) > 10;
	}

	/**
	 * Returns 0 for a plain text message (SMS_TYPE equal to freeSmsType), 1 when SMS_TYPE starts
	 * with voiceSmsType, and -1 otherwise; the length check keeps substring from throwing on
	 * shorter values.
	 */
	public int getMessageKind(HashMap<String, Object> message) {
		String content = message.get(MessageKeys.SMS_TYPE).toString();
		if (content.equals(ChatActivity.freeSmsType)) {
			return 0;
		}
		if (content.length() >= ChatActivity.voiceSmsType.length()
				&& content.substring(0, ChatActivity.voiceSmsType.length()).equals(
						ChatActivity.voiceSmsType)) {
			return 1;
		}
		return -1;
	}

	/**
	 * The cast is unchecked, so every element of messages must be a HashMap<String, Object>.
	 */
	@SuppressWarnings("unchecked")
	public HashMap<String, Object> getMessage(int pos) {
		return (HashMap<String, Object>) chatActivity.messages.get(pos);
	}

	@Override
	public int getCount() {
		if (chatActivity.messages != null) {
			return chatActivity.messages.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int pos) {
		return getMessage(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	/**
	 * Types 1 to 4 are the real row kinds and 0 is the fallback; every value from getItemViewType
	 * must stay below this count.
	 */
	@Override
	public int getViewTypeCount() {
		return 5;
	}

	/**
	 * TYPE "1" selects the contact-side types (1 text, 3 voice) and any other TYPE the self-side
	 * ones (2 text, 4 voice); a kind of -1 falls out of the switch to 0. For example, TYPE "2"
	 * with a voice SMS_TYPE gives 4.
	 */
	@Override
	public int getItemViewType(int pos) {
		HashMap<String, Object> message = getMessage(pos);
		String type = message.get(MessageKeys.TYPE).toString();
		if (type.equals("1")) {
			int msgKind = getMessageKind(message);
			switch (msgKind) {
			case 0:
				return 1;
			case 1:
				return 3;
			}
		} else {
			int msgKind = getMessageKind(message);
			switch (msgKind) {
			case 0:
				return 2;
			case 1:
				return 4;
			}
		}
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		// A view is reused only if it carries a holder tag; otherwise a new one is inflated for
		// this row's type.
		if (convertView == null || convertView.getTag() == null) {
			DateHeaderHolder newHolder;
			View oneView;
			switch (getItemViewType(pos)) {
			case 1:
				newHolder = new ContactTextHolder(this);
				oneView = LayoutInflater.from(chatActivity.activityContext)
						.inflate(2130903138, null);
				break;
			case 2:
				newHolder = new SelfTextHolder(this);
				oneView = LayoutInflater.from(chatActivity.activityContext)
						.inflate(2130903139, null);
				break;
			case 3:
				newHolder = new ContactImageHolder(this);
				oneView = LayoutInflater.from(chatActivity.activityContext)
						.inflate(2130903138, null);
				break;
			case 4:
				newHolder = new SelfImageHolder(this);
				oneView = LayoutInflater.from(chatActivity.activityContext)
						.inflate(2130903139, null);
				break;
			// Type 0 gets a contact text row, so messages of an unknown kind still render as text.
			default:
				newHolder = new ContactTextHolder(this);
				oneView = LayoutInflater.from(chatActivity.activityContext)
						.inflate(2130903138, null);
				break;
			}
			// bind must run before setTag and showTime, since showTime uses the view fields that
			// bind sets.
			newHolder.bind(oneView);
			oneView.setTag(newHolder);
			convertView = oneView;
		}
		HashMap<String, Object> message = getMessage(pos);
		DateHeaderHolder holder = (DateHeaderHolder) convertView.getTag();
		if (holder != null) {
			holder.showTime(message);
		}
		return convertView;
	}
}
