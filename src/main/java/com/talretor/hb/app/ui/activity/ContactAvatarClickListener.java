/*
 * Opens the contact detail screen when a received message's avatar is tapped. It passes the chat's
 * contact and whether the chat was opened from a notification.
 */
package com.talretor.hb.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.talretor.hb.app.util.ActivityLauncher;
import com.talretor.hb.app.util.CustomToast;

class ContactAvatarClickListener implements View.OnClickListener {
	final ContactAvatarHolder holder;

	ContactAvatarClickListener(ContactAvatarHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// Taps are ignored for the one chat id that ContactAvatarHolder also gives a fixed avatar.
		if (!holder.adapter.chatActivity.chatId.equals("00000000")) {
            if (holder.adapter.chatActivity.contact != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("contact", holder.adapter.chatActivity.contact);
                bundle.putInt("from", 32);
                bundle.putBoolean("CHAT_FROM_NOTIFY", holder.adapter.chatActivity.fromNotification);
                ActivityLauncher.launch(
                        holder.adapter.chatActivity.activityContext,MaxContactDetail.class,bundle);
            } else {
                // With no contact object there is nothing to show, so a toast is shown instead of
                // opening the detail screen.
                new CustomToast(holder.adapter.chatActivity.activityContext, "陌生的用户");
            }
		}
	}
}
