package com.talretor.hb.app.ui;

import android.content.Intent;
import android.view.View;

import com.talretor.hb.app.ui.activity.FreeFriendActivity;

/**
 * The entry above the device contacts opens the free-call friends.
 */
class TopLayoutClickListener implements View.OnClickListener {
	final MaxContactApp activity;

	TopLayoutClickListener(MaxContactApp activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, FreeFriendActivity.class));
	}
}
