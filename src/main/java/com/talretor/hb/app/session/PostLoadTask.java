package com.talretor.hb.app.session;

/**
 * 通讯录加载完后查询号码归属地，结束时通知208
 */
class PostLoadTask implements Runnable {
	final ContactManager manager;

	PostLoadTask(ContactManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.resolvePhones(manager.contacts);
	}
}
