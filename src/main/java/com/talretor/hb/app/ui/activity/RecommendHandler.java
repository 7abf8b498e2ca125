package com.talretor.hb.app.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.talretor.hb.app.util.CustomToast;
import com.talretor.hb.app.util.DialogHelper;

import alvoVan.max.request2.ShareContentTask;

/**
 * 4704 for the recommend-friends form: opens an SMS to the recommended number with the server's
 * text, or shows the server's error.
 */
class RecommendHandler extends Handler {

	final HBRecommendFriendsApp app;

	RecommendHandler(HBRecommendFriendsApp app) {
		this.app = app;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 4704)
			return;
		DialogHelper.dismissDialog(app.loadingDialog);
		ShareContentTask reply = (ShareContentTask) msg.obj;
		if (reply.isSuccess()) {
			try {
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + reply.phoneNumber));
				intent.putExtra("sms_body", reply.content + reply.contentSuffix);
				app.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
				new CustomToast(app, reply.content + reply.contentSuffix);
			}
		} else {
			new CustomToast(app, reply.getDescription());
		}
	}
}
