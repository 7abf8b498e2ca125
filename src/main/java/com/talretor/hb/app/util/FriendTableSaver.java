/*
 * Runnable that replaces the stored friend list. When run, it clears the "friend_tables" table and
 * inserts the given contacts through ContactDao. A null or empty list leaves the table untouched.
 */
package com.talretor.hb.app.util;

import android.content.Context;

import alvoVan.max.db.ContactDao;

import java.util.List;

public class FriendTableSaver implements Runnable {
	private Context context;
	private List<ContactInfo> friendList;

	public FriendTableSaver(Context context, List<ContactInfo> friendList) {
		this.context = context;
		this.friendList = friendList;
	}

	@Override
	public void run() {
		if (friendList != null && friendList.size() > 0) {
			ContactDao cd = new ContactDao(context);
			cd.deleteTable("friend_tables");
			cd.insertFriends(friendList);
		}
	}
}
