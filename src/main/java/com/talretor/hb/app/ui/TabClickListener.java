package com.talretor.hb.app.ui;

import android.view.View;

import com.talretor.hb.app.R;
import com.talretor.hb.app.session.ContactManager;
import com.talretor.hb.app.util.AppManager;

import alvoVan.max.common.RosterLoader;

/**
 * Switches the contact tab between device contacts (4097) and friends (4098); friends not loaded
 * yet are read by RosterLoader (message 1).
 */
class TabClickListener implements View.OnClickListener {
	final MaxContactApp activity;

	TabClickListener(MaxContactApp activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchEdit.setText("");
		if (v.getId() == R.id.FriendsTab) {
			activity.tabMode = 4098;
			activity.searchEdit.setHint("搜索免费好友");
			if (activity.app.roster.size() == 0) {
				new Thread(new RosterLoader(activity.mainHandler, 1)).start();
			} else {
				activity.friendsAdapter.setItems(ContactManager.getInstance(activity).resolve(activity.app.roster));
				activity.friendsAdapter.notifyDataSetChanged();
			}
		} else {
			activity.tabMode = 4097;
			activity.searchEdit.setHint("搜索所有联系人");
		}
		MaxContactApp.switchTab(activity, activity.tabMode);
		AppManager.getInstance().show(activity, v.getId());
	}
}
