package com.talretor.hb.app.ui.adapter;

import android.content.Context;

import alvoVan.max.db.model.Announcement;

import java.util.List;

/**
 * Announcements, one row each with title and content; new ones are appended at the end.
 */
public class CxllAdapter extends TextRowAdapter {

	public CxllAdapter(Context context, List<Announcement> items) {
		super(context, items);
	}

	public void addMessages(Announcement message) {
		items.add(message);
		notifyDataSetChanged();
	}

	public void setMessages(List<Announcement> messages) {
		setItems(messages);
		notifyDataSetChanged();
	}

	@Override
	protected String textOf(Object item) {
		Announcement a = (Announcement) item;
		return a.getTitle() == null ? a.getContent() : a.getTitle() + "\n" + a.getContent();
	}
}
