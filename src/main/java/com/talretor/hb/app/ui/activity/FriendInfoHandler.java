/*
 * On a successful AccountCreateRequest result, fills the contact's derived search fields, stores
 * the contact in the friend table and closes the screen. The contact is also added to the
 * application's friend list when the insert returns an id. The description toast appears whether
 * or not the request succeeded.
 */
package com.talretor.hb.app.ui.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.talretor.hb.app.util.CustomToast;
import com.talretor.hb.app.util.TextUtil;

import alvoVan.max.request2.AccountCreateRequest;
import alvoVan.max.db.ContactDao;
import alvoVan.max.project.im.MaxApplication;

@SuppressLint("HandlerLeak")
class FriendInfoHandler extends Handler {

	final FriendInfoActivity activity;
	
	FriendInfoHandler(FriendInfoActivity activity) {
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 5008:
			activity.loadingDialog.dismiss();
			
			AccountCreateRequest request = (AccountCreateRequest) msg.obj;
			
			if (request.isSuccess()) {
				// phoneArray gets TextUtil.toPinyinInitials of the name and accountArray its
				// toT9Keys form. The nickname becomes the first letter of the first entry, or #
				// for a digit-only name, an empty array or an empty first entry.
				activity.contact.phoneArray = TextUtil.toPinyinInitials(activity.contact.name);
				if (activity.contact.phoneArray != null) {
					activity.contact.accountArray = TextUtil.toT9Keys(activity.contact.phoneArray);
					if (!TextUtil.isDigits(activity.contact.name)) {
						if (activity.contact.phoneArray.length > 0) {
							char[] phoneArray = activity.contact.phoneArray[0].toCharArray();
							if (phoneArray.length > 0)
								activity.contact.nickname = activity.contact.phoneArray[0].charAt(0) + "";
							else 
								activity.contact.nickname = "#";
						} else
							activity.contact.nickname = "#";
					} else
						activity.contact.nickname = "#";
				}
				ContactDao friendDao = new ContactDao(activity.context);
				long newId = friendDao.insertFriend(activity.contact);
				// An id of -1 or lower skips the in-memory add, leaving the friend list unchanged.
				if (newId > -1)
					MaxApplication.getInstance().friends.add(activity.contact);

				activity.finish();
			}
			
			new CustomToast(activity, request.getDescription());
			break;
		}
	}

}
