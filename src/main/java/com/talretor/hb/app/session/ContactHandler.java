package com.talretor.hb.app.session;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 主线程上接收通讯录加载完成(100)，再在后台查询归属地
 */
class ContactHandler extends Handler {
	final ContactManager manager;

	ContactHandler(ContactManager manager, Looper looper) {
		super(looper);
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 100) {
			manager.postLoadTask();
		}
	}
}
