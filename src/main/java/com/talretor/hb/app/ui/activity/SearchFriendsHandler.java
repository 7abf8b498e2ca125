/*
 * Handles the friend-search result on the UI thread. When a user is found it builds a ContactInfo
 * and opens FriendInfoActivity with it, preferring the display name of a matching address-book
 * entry over the server nickname. Not-found shows a dialog, and a failed request toasts the server
 * description. The isContactName flag tells the next screen whether the name came from the local
 * address book.
 */
package com.talretor.hb.app.ui.activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;

import com.talretor.hb.app.util.ActivityLauncher;
import com.talretor.hb.app.util.ContactInfo;
import com.talretor.hb.app.util.CustomToast;
import com.talretor.hb.app.util.DialogHelper;
import alvoVan.max.request2.FriendSearchRequest;

class SearchFriendsHandler extends Handler {
	final SearchFriendsActivity	activity;

	SearchFriendsHandler(SearchFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 4992:
			// Closes the waiting dialog that SearchFriendsClickListener stored before starting the
			// request.
			activity.selectDialog.dismiss();
			FriendSearchRequest fsResponse = (FriendSearchRequest) msg.obj;
			if (fsResponse.isSuccess()) {
				if (fsResponse.isFound()) {
					ContactInfo info =  new ContactInfo();
					String name = fsResponse.getNickname();
					// The phone is read from the search field when the result arrives, not from
					// the response.
					String searchPhone = activity.searchInput.getText().toString();

				// 联系人列表好友备注显示本地地址薄联系人名！
					boolean isContactName = true;
					ContentResolver cr = activity.getContentResolver();
					String[] projection = {
							android.provider.ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, };
					// Matches contacts whose stored number equals the typed text exactly; only the
					// first row is used.
					Cursor namecursor = cr.query(
							ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
							ContactsContract.CommonDataKinds.Phone.NUMBER + "=?",
							new String[] { searchPhone }, null);
					if (namecursor != null) {
						try {
							if (namecursor.moveToFirst()) {
								String localName = namecursor
										.getString(namecursor
												.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
								// A missing or empty local name falls back to the nickname and
								// marks the name as not from contacts. For example, a match with
								// an empty display name keeps the nickname with isContactName
								// false.
								if (localName == null || "".equals(localName)) {
									localName = name;
									isContactName = false;
								}
								name = localName;
							} else {
								isContactName = false;
							}
						} catch (Exception e) {
							e.printStackTrace();
							// Any failure while reading the cursor counts as no local match; the
							// finally block still closes the cursor.
							isContactName=false;
						} finally {
							namecursor.close();
						}
					} else {
						isContactName = false;
					}
					// 取不到，取昵称
					if (name.equals("")) {
						name = searchPhone;
					}
					info.account = fsResponse.getAccount();
					info.groupIndex = fsResponse.getGroupIndex();
					info.remark = fsResponse.getRemark();
					info.name = name;
					info.phones.add(searchPhone);
					Bundle bundle = new Bundle();
					bundle.putSerializable("contact", info);
					bundle.putBoolean("isContactName", isContactName);
					ActivityLauncher.launch(activity, FriendInfoActivity.class, bundle);
				} else {
					DialogHelper.showTitledDialogWithOkText(activity, "提示", "搜索不到指定号码！",
							"确定", -2);
				}
			} else {
				new CustomToast(activity, fsResponse.getDescription());
			}
			break;
		default:
			break;
		}

	}
}
