/*
 * Waits one minute, then posts message 39 to UserRegisterApp's handler, but only if free
 * registration is still on and no SMS has arrived. An interrupt during the wait ends the thread
 * without posting.
 */
package com.talretor.hb.app.ui.activity;

class RegisterTimeoutThread extends Thread {
	final UserRegisterApp	app;

	RegisterTimeoutThread(UserRegisterApp app) {
		this.app = app;
	}

	@Override
	public void run() { // 自动注册流程超时
		try {
			// 1 * 60 * 1000 = 60000 ms.
			Thread.sleep(1 * 60 * 1000);
			if (!app.smsReceived && app.freeRegister) {
				app.handler.sendEmptyMessage(39);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
