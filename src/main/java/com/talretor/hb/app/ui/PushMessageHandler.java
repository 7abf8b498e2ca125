/*
 * Turns messages whose what is 20001 into a push dialog. msg.obj must be an Intent whose
 * "PushPacket" extra is a MessageInfo, and only type 2 opens MaxPushDialog in a new task.
 */
package com.talretor.hb.app.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.talretor.hb.app.ui.view.MaxPushDialog;
import alvoVan.max.project.im.message.MessageInfo;

class PushMessageHandler extends Handler {
	final HBMainScreen screen;

	PushMessageHandler(HBMainScreen screen) {
		this.screen = screen;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 20001)
			return;

		// Other what values and a null packet are ignored.
		Intent intent = (Intent) msg.obj;
		MessageInfo info = (MessageInfo) intent.getExtras().getSerializable("PushPacket");
		if (info == null)
			return;

		// 警示
		if (info.getType() == 2) {
			Intent i = new Intent();
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
			i.putExtra("PushPacket", info);
			i.setClass(screen, MaxPushDialog.class);
			screen.startActivity(i);
		}
	}
}
