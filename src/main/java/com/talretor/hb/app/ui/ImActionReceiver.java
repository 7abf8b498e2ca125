package com.talretor.hb.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talretor.hb.app.session.ContactManager;
import com.talretor.hb.app.util.ChatOpener;
import com.talretor.hb.app.util.ContactInfo;

/**
 * The contact tab's IM_ACTION broadcasts: flag 10009 adds the jid's user to the friends (and the
 * friends table), 10010 deletes it from both and from the device contact it was linked to.
 */
class ImActionReceiver extends BroadcastReceiver {
	final MaxContactApp activity;

	ImActionReceiver(MaxContactApp activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String jid = intent.getStringExtra("jid");
		switch (intent.getIntExtra("flag", 0)) {
			case 10009:
				String user = ChatOpener.stripDomain(jid);
				ContactManager manager = ContactManager.getInstance(activity);
				if (manager.queryFromDatabase(user) == null) {
					ContactInfo friend = new ContactInfo();
					friend.account = user;
					friend.name = user;
					activity.contactDatabase.insertFriend(friend);
				}
				if (!activity.app.roster.contains(user)) {
					activity.app.roster.add(user);
				}
				activity.friendsAdapter.setItems(manager.resolve(activity.app.roster));
				activity.friendsAdapter.notifyDataSetChanged();
				if (activity.tabMode == 4098) {
					MaxContactApp.switchTab(activity, 4098);
					activity.showContactList();
				}
				break;
			case 10010:
				MaxContactApp.clearContactJid(activity, jid);
				MaxContactApp.removeFriend(activity, jid);
				break;
			default:
				break;
		}
	}
}
