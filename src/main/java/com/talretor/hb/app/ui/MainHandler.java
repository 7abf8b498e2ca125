package com.talretor.hb.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talretor.hb.app.session.ContactManager;
import com.talretor.hb.app.util.AppLog;
import com.talretor.hb.app.util.ContactInfo;
import com.talretor.hb.app.util.CustomToast;

import alvoVan.max.request2.AccountQueryRequest;
import alvoVan.max.request2.AccountQueryRequest2;

import java.util.List;

/**
 * The contact tab's messages: 1 friends' accounts loaded, 41 search results, 0x3002 a friend's
 * long-press choice (0 blacklist, 1 delete; the server's answers 5024 and 5648 then remove it),
 * 10013 retry the IM login after the next back-off delay, 10019 bind the IM service.
 */
class MainHandler extends Handler {
	final MaxContactApp activity;

	MainHandler(MaxContactApp activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				activity.app.roster.clear();
				activity.app.roster.addAll((List<String>) msg.obj);
				activity.friendsAdapter.setItems(ContactManager.getInstance(activity).resolve(activity.app.roster));
				activity.friendsAdapter.notifyDataSetChanged();
				if (activity.tabMode == 4098) {
					MaxContactApp.switchTab(activity, 4098);
					if (activity.app.roster.size() > 0) {
						activity.showContactList();
						activity.searchButton.setVisibility(View.VISIBLE);
					}
				}
				break;
			case 41:
				activity.searchResults = (List<ContactInfo>) msg.obj;
				activity.searchAdapter.setItems(activity.searchResults);
				activity.searchAdapter.notifyDataSetChanged();
				break;
			case 0x3002:
				String account = (String) msg.obj;
				if (msg.arg1 == 0) {
					new Thread(new AccountQueryRequest(this, account)).start();
				} else if (msg.arg1 == 1) {
					new Thread(new AccountQueryRequest2(2, account, this)).start();
				}
				break;
			case 5024:
				AccountQueryRequest blacklist = (AccountQueryRequest) msg.obj;
				if (blacklist.isSuccess()) {
					activity.notifyDelContact(blacklist.getAccount());
				}
				new CustomToast(activity, blacklist.getDescription());
				break;
			case 5648:
				AccountQueryRequest2 delete = (AccountQueryRequest2) msg.obj;
				if (delete.isSuccess()) {
					activity.notifyDelContact(delete.getAccount());
				}
				new CustomToast(activity, delete.getDescription());
				break;
			case 10013:
				int delay = MaxContactApp.nextRetryDelay(activity);
				if (delay == Integer.MAX_VALUE) {
					AppLog.info("im login: no more retries");
					break;
				}
				activity.loginPending = true;
				sendEmptyMessageDelayed(10019, delay);
				break;
			case 10019:
				MaxContactApp.rebindImService(activity);
				break;
			default:
				break;
		}
	}
}
