/*
 * Runs on the UI thread for the friends screen and reacts to results of worker threads and dialog
 * choices. Friend pages from the server are buffered in activity.contacts, and paging continues
 * until the last page, a failure or an empty page. The buffer is then sorted, appended to the
 * shared app.friends list, saved to the friend table on a new thread and shown. Sync results
 * remove deleted numbers and merge updated or new friends. Blacklist and delete actions are first
 * confirmed through dialogs that lead to codes 196640 and 196641, which start the network
 * requests.
 */
package com.talretor.hb.app.ui.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talretor.hb.app.session.ContactManager;
import com.talretor.hb.app.util.ActivityLauncher;
import com.talretor.hb.app.util.ContactInfo;
import com.talretor.hb.app.util.CustomToast;
import com.talretor.hb.app.util.DialogHelper;
import com.talretor.hb.app.util.FriendTableSaver;
import com.talretor.hb.app.util.LogUtil;

import alvoVan.max.request2.AccountQueryRequest;
import alvoVan.max.request2.AccountQueryRequest2;
import alvoVan.max.request2.ContactListRequest;
import alvoVan.max.request2.FriendsSyncTask;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
class FreeFriendHandler extends Handler {

	final FreeFriendActivity activity;
	
	FreeFriendHandler(FreeFriendActivity activity) {
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4208:
			LogUtil.log("Got friends list, now prepare for UI...");
			ContactListRequest request = (ContactListRequest) msg.obj;
			if (request.isSuccess()) {
				// An empty or null page merges nothing and stops paging; contacts already buffered
				// are committed.
				if (request.getContacts() != null && request.getContacts().size() > 0) {
					List<ContactInfo> list = request.getContacts();
					activity.contacts.addAll(list);
					activity.friendAdapter.notifyDataSetChanged();
					activity.searchList.setVisibility(View.VISIBLE);
					activity.friendList.setVisibility(View.VISIBLE);
					activity.emptyView.setVisibility(View.GONE);
					activity.letterList.setVisibility(View.VISIBLE);
					
					// Pages are compared by index. With 3 total pages and index 3 the buffer is
					// committed; with index 2, page 3 is requested.
					int totalPages = request.getTotalPage();
					int pageIndex = request.getPageIndex();
					if (totalPages > pageIndex) {
						// Continue fetching the friend pages from server
						new Thread(new ContactListRequest(activity.handler, pageIndex + 1)).start();
					} else {
						// Sorting covers the buffer only, so friends already held keep their place
						// and the new ones follow them.
						activity.app.friends.addAll(new ArrayList<ContactInfo>(ContactManager.getInstance(activity).sortContacts(activity.contacts)));
						// The buffer is cleared so a later commit does not add the same contacts
						// twice.
						activity.contacts.clear();
						// The saver gets its own copy of the full friend list.
						new Thread(new FriendTableSaver(activity.app, new ArrayList<ContactInfo>(activity.app.friends))).start();
						// The adapter holds its own copy, so it is given the friends now held.
						activity.friendAdapter.setItems(new ArrayList<ContactInfo>(activity.app.friends));
						activity.friendAdapter.notifyDataSetChanged();
					}
				} else if (activity.contacts != null && !activity.contacts.isEmpty()) {
					activity.app.friends.addAll(new ArrayList<ContactInfo>(ContactManager.getInstance(activity).sortContacts(activity.contacts)));
					activity.contacts.clear();
					new Thread(new FriendTableSaver(activity.app, new ArrayList<ContactInfo>(activity.app.friends))).start();
					activity.friendAdapter.setItems(new ArrayList<ContactInfo>(activity.app.friends));
					activity.friendAdapter.notifyDataSetChanged();
				}
			} else {
				// A failure with nothing buffered only shows the error text. If pages are already
				// buffered, they are committed as if paging had ended.
				if (activity.contacts == null || activity.contacts.isEmpty()) {
					new CustomToast(activity, request.getDescription());
				} else {
					activity.app.friends.addAll(new ArrayList<ContactInfo>(ContactManager.getInstance(activity).sortContacts(activity.contacts)));
					activity.contacts.clear();
					new Thread(new FriendTableSaver(activity.app, new ArrayList<ContactInfo>(activity.app.friends))).start();
					activity.friendAdapter.setItems(new ArrayList<ContactInfo>(activity.app.friends));
					activity.friendAdapter.notifyDataSetChanged();
				}
			}
			break;
		case 5072:
			FriendsSyncTask friendsSync = (FriendsSyncTask) msg.obj;
			// Both deletions and updates are applied only when the sync succeeded and reports
			// deletions.
			if (friendsSync.isSuccess() && friendsSync.hasDeletions()) {
				String[] deleteNumbers = friendsSync.getDeletedNumbers();
				if (deleteNumbers != null && deleteNumbers.length > 0) {
					for (int i = 0; i < deleteNumbers.length; i++) {
						// Each deleted number is removed from memory and from the friend table,
						// and passed to resetContactTag.
						activity.app.friends.remove(ContactManager.getInstance(activity).findByKey(deleteNumbers[i]));
						activity.friendDao.deleteFriend(deleteNumbers[i]);
						activity.resetContactTag(deleteNumbers[i]);
					}
				}
				ArrayList<ContactInfo> updateList = friendsSync.getContacts();
				if (updateList.size() > 0) {
					// Each friend is matched by account against the remaining updates. A matched
					// update is removed, so whatever is left afterwards are friends not yet held.
					// The scan stops early once all updates are consumed.
					for (int i = 0; i < activity.app.friends.size(); i++) {
						ContactInfo friend = activity.app.friends.get(i);
						for (int j = 0; j < updateList.size(); j++) {
							ContactInfo updateFriend = updateList.get(j);
							if (updateFriend.account.equals(friend.account)) {
								// The name is overwritten only for friends whose sourceType is -1.
								// Remark, group index and phones are always taken from the update.
								if (friend.sourceType == -1)
									friend.name = updateFriend.name;
								friend.remark = updateFriend.remark;
								friend.groupIndex = updateFriend.groupIndex;
								friend.phones = updateFriend.phones;
								// Removing at j is followed by break, so the shifted indexes are
								// never read in this inner loop.
								updateList.remove(j);
								activity.friendDao.updateFriend(updateFriend);
								break;
							} else
								continue;
						}
						if (updateList.size() <= 0) 
							break;
					}
					
					// Leftover updates are new friends; they are appended to memory and inserted
					// into the table.
					if (updateList.size() > 0) {
						activity.app.friends.addAll(updateList);
						activity.friendDao.insertFriends(updateList);
					}
					
					// The adapter gets a new list built from the sorted friends.
					activity.friendAdapter.setItems(new ArrayList<ContactInfo>(ContactManager.getInstance(activity).sortContacts(activity.app.friends)));
					activity.friendAdapter.notifyDataSetChanged();
					
					// An empty result hides the list and the letter index and shows the empty
					// view.
					if (activity.app.friends.size() == 0) {
						activity.friendList.setVisibility(View.GONE);
						activity.emptyView.setVisibility(View.VISIBLE);
						activity.letterList.setVisibility(View.GONE);
					}
				}
			}
			break;
		case 5648:
			// Result of an AccountQueryRequest2, the request started for code 196641. On success
			// the friend is removed and its tag reset. On failure the error code is turned into a
			// message shown in a dialog.
			AccountQueryRequest2 blacklist2 = (AccountQueryRequest2) msg.obj;
			if (blacklist2.isSuccess()) {
				activity.removeFriend(blacklist2.getAccount());
				activity.resetContactTag(blacklist2.getAccount());
				
				new CustomToast(activity, blacklist2.getDescription());
			} else {
				int errorCode = blacklist2.getErrCode();
				String message = blacklist2.getErrorMessage(errorCode);
				DialogHelper.showDialog(activity, null, "提示", message, "确定", 
	        			null, 0, 0);
			}
			break;
		case 5024:
			// Result of an AccountQueryRequest, started for code 196640. The description is shown
			// whether or not it succeeded.
			AccountQueryRequest blacklistRequest = (AccountQueryRequest) msg.obj;
			if (blacklistRequest.isSuccess()) {
				activity.removeFriend(blacklistRequest.getAccount());
				activity.resetContactTag(blacklistRequest.getAccount());
			}
			
			new CustomToast(activity, blacklistRequest.getDescription());
			break;
		case 12290:
			// arg1 is the chosen menu item. msg.obj is handed to the dialog together with the
			// follow-up code, and the follow-up cases read the number or account from msg.obj.
			int what = msg.arg1;
			switch (what) {
			case 0: // Confirm adding the friend to the blacklist
				DialogHelper.showDialogWithData(activity, activity.handler, 
						"添加到黑名单", 
						"确定拉黑该好友？", 
						"确定", 
						"取消", 
						196640, 
						-2, msg.obj);
				break;
			case 1: // Confirm deleting the friend
				DialogHelper.showDialogWithData(activity, activity.handler, 
						"删除", 
						"确定删除该好友？", 
						"确定", 
						"取消", 
						196641, 
						-2, msg.obj);
				break;
			}
			break;
		case 196640:
			String number = msg.obj.toString();
			new Thread(new AccountQueryRequest(activity.handler, number)).start();
			break;
		case 196641:
			String account = msg.obj.toString();
			new Thread(new AccountQueryRequest2(2, account, activity.handler)).start();
			break;
			
		case 207:
			// Gives the adapter app.friends itself rather than a copy, unlike the paging path.
			activity.friendAdapter.setItems(activity.app.friends);
			activity.friendAdapter.notifyDataSetChanged();
			break;
		// Filtered search results. An empty result for non-empty text hides both lists. Otherwise,
		// if the search adapter still exists, the search list replaces the friend list and is
		// given the results and the typed text.
		case 8193:
			String content = activity.searchInput.getText().toString();
			List<ContactInfo> results = (List<ContactInfo>) msg.obj;
			if (results.size() == 0 && !"".equals(content)) {
				activity.friendList.setVisibility(View.GONE);
				activity.searchList.setVisibility(View.GONE);
			} else {
				// The search watcher sets this adapter to null when the text is cleared, so a
				// result arriving afterwards is ignored.
				if (activity.searchAdapter != null) {
					activity.friendList.setVisibility(View.GONE);
					activity.searchList.setVisibility(View.VISIBLE);
					
					activity.searchAdapter.setItems(results);
					activity.searchAdapter.setFilter(content);
					activity.searchAdapter.notifyDataSetChanged();
				}
			}
			break;
		case 12304:
			// arg1 is the index chosen in the invite list dialog: 0 opens friend search and 1
			// opens the invite screen.
			switch (msg.arg1) {
			case 0:
				ActivityLauncher.launch(activity, SearchFriendsActivity.class, null);
				break;
			case 1:
				ActivityLauncher.launch(activity, MaxInviteFriend.class, null);
				break;
			}
			
			break;
		}
	}

}
