/*
 * Routes clicks on the friend search screen. The search button checks the typed number and runs a
 * FriendSearchRequest on a new thread; the other buttons open the invite screen or close the
 * activity.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.ActivityLauncher;
import com.talretor.hb.app.util.CustomToast;
import com.talretor.hb.app.util.DialogHelper;
import alvoVan.max.request2.FriendSearchRequest;

class SearchFriendsClickListener implements OnClickListener {
	final SearchFriendsActivity	activity;

	SearchFriendsClickListener(SearchFriendsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fillBtn:
			String number = activity.searchInput.getText().toString();
			// Requires exactly 11 characters and a pass from SearchFriendsActivity.isValidPhone;
			// anything else only shows a toast and starts no request.
			if (number.length() == 11 && SearchFriendsActivity.isValidPhone(number)) {
				// Stored in selectDialog so SearchFriendsHandler can dismiss it when the result
				// arrives.
				activity.selectDialog = DialogHelper.showPersistentDialog(activity, "请稍候...");
				new Thread(new FriendSearchRequest(activity.handler, number)).start();
			} else {
				new CustomToast(activity, "请输入正确的手机号码！");
			}
			break;

		case R.id.search_friends_activity_025c:
			ActivityLauncher.launch(activity, MaxInviteFriend.class, null);
			break;

		case R.id.layout_maintitle_btnleft:
			activity.finish();
			break;

		default:
			break;
		}

	}
}
