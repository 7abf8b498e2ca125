package com.talretor.hb.app.ui.activity;

/**
 * 拨号一键注册：连接回调后开始拨号(4)，并开始一分钟超时计时
 */
class AutoRegisterThread extends Thread {
	final UserRegisterClickListener listener;

	AutoRegisterThread(UserRegisterClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.app.handler.sendEmptyMessage(4);
		new RegisterTimeoutThread(listener.app).start();
	}
}
