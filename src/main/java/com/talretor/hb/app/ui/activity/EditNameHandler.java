package com.talretor.hb.app.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.talretor.hb.app.util.CustomToast;
import com.talretor.hb.app.util.DialogHelper;

import alvoVan.max.db.model.AppConfig;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request2.EditNameResponse;

/**
 * Answer of the nickname save (4736): on success the name is kept, the personal tab is told to show it
 * and the screen closes; otherwise the server's message shows.
 */
class EditNameHandler extends Handler {
	final HBEditNameApp activity;

	EditNameHandler(HBEditNameApp activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 4736) {
			return;
		}
		DialogHelper.dismissDialog(activity.waitDialog);
		EditNameResponse response = (EditNameResponse) msg.obj;
		if (response.isSuccess()) {
			AppConfig.setUserName(response.getNickname());
			MaxApplication.getInstance().setNicknameChanged(true);
			new CustomToast(activity.context, "保存成功");
			activity.finish();
		} else {
			new CustomToast(activity.context, response.getErrorMessage(response.getErrCode()));
		}
	}
}
