package com.talretor.hb.app.session;

/**
 * 从数据库重新读取群组和好友
 */
class SyncContactsTask implements Runnable {
	final ContactManager manager;

	SyncContactsTask(ContactManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.loadCallRecords();
		manager.loadCachedContacts();
	}
}
