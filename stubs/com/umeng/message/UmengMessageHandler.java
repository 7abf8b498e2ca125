// Stand-in for the Umeng Push SDK's message handler: custom messages go to dealWithCustomMessage, others are posted as notifications.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.umeng.message.a.a_2;

public class UmengMessageHandler {

	/** Delivers one arrived message, as the push service would. */
	public void handleMessage(Context context, a_2 message) {
		if (message.l != null && message.l.length() > 0) {
			dealWithCustomMessage(context, message);
			return;
		}
		Notification notification = getNotification(context, message);
		if (notification != null) {
			if (notification.icon == 0) {
				notification.icon = context.getApplicationInfo().icon;
			}
			((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
					.notify(message.hashCode(), notification);
		}
	}

	public void dealWithCustomMessage(Context context, a_2 message) {
	}

	public Notification getNotification(Context context, a_2 message) {
		return null;
	}
}
