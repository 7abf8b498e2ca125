package com.talretor.hb.app.session;

import android.os.Message;

import java.util.TimerTask;

/**
 * 加载开始40秒后发出202，让等待加载结束的界面不再等待
 */
class LoadTimeoutTask extends TimerTask {
	final ContactManager manager;

	LoadTimeoutTask(ContactManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = 202;
		manager.notifyHandlers(message);
	}
}
