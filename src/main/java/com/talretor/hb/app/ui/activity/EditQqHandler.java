package com.talretor.hb.app.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.talretor.hb.app.util.CustomToast;
import com.talretor.hb.app.util.DialogHelper;

import alvoVan.max.request2.QqRequest;

/**
 * Answer of the QQ save (5856): closes the wait dialog; on success the screen closes, otherwise the
 * server's message shows.
 */
class EditQqHandler extends Handler {
	final HBEditQQActivity activity;

	EditQqHandler(HBEditQQActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 5856) {
			return;
		}
		DialogHelper.dismissDialog(activity.waitDialog);
		QqRequest request = (QqRequest) msg.obj;
		if (request.isSuccess()) {
			new CustomToast(activity.context, "保存成功");
			activity.finish();
		} else {
			new CustomToast(activity.context, request.getErrorMessage(request.getErrCode()));
		}
	}
}
