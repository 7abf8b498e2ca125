package com.talretor.hb.app.session;

/**
 * 读取本地通讯录，整理后以205通知
 */
class LoadContactsTask implements Runnable {
	final ContactManager manager;

	LoadContactsTask(ContactManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.scheduleTimeout();
		manager.loadLocalContacts();
		manager.processContacts(manager.contacts, 205);
	}
}
