/*
 * Handles the friend info screen. Back finishes it. The call button shows a wait dialog and starts
 * an AccountCreateRequest thread for the contact's account, whose result goes to the activity's
 * handler.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.DialogHelper;

import alvoVan.max.request2.AccountCreateRequest;

class FriendInfoClickListener implements View.OnClickListener {

	final FriendInfoActivity activity;
	
	FriendInfoClickListener(FriendInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			activity.finish();
			break;
		case R.id.freefriend_call_button:
			activity.loadingDialog = DialogHelper.showPersistentDialog(activity, "请稍候...");
			String name = "";
			// The contact's name is sent only when isContactName is set; otherwise an empty name
			// is sent.
			if (activity.isContactName)
				name = activity.contact.name;
			AccountCreateRequest request = new AccountCreateRequest(
					activity.handler, 
					activity.contact.account, 
					name);
			new Thread(request).start();
			break;
			
		}
	}

}
