/*
 * Opens a two-item invite menu whose chosen index returns to the activity's handler under code
 * 12304. There, 0 opens friend search and 1 opens the invite screen.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;

import com.talretor.hb.app.util.DialogHelper;

class FreeFriendInviteListener implements View.OnClickListener {
	
	final FreeFriendActivity activity;
	
	FreeFriendInviteListener(FreeFriendActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		DialogHelper.showListDialog(activity, 
				activity.handler,
				"邀请好友", new String[] {
				"通过手机号码搜索好友","从手机通讯录邀请好友"
		}, 12304);
	}

}
