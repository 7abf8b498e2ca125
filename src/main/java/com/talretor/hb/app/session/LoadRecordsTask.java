/*
 * Rebuilds ContactCache's call-record collections from the records table on a worker thread. It
 * notifies the cache's Handler with 34 once 20 distinct receivers are found, and with 33 when the
 * full list is ready.
 */
package com.talretor.hb.app.session;

import com.talretor.hb.app.util.LogUtil;
import com.talretor.hb.app.util.MessageTimeComparator;
import com.talretor.hb.app.util.PhoneNumberUtil;

import alvoVan.max.db.model.ChatMessage;
import alvoVan.max.db.records.CallRecordDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 后台加载全部通话记录并刷新缓存，完成后通知缓存的 Handler
 */
class LoadRecordsTask implements Runnable {
	final ContactCache cache;
	
	LoadRecordsTask(ContactCache cache) {
		this.cache = cache;
	}
	
	@Override
	public void run() {
		// The records list's monitor is held for the whole rebuild, so two runs do not interleave.
		synchronized (cache.records) {
			List<ChatMessage> descList = new ArrayList<ChatMessage>(CallRecordDao.getAllRecords(cache.context));
			
			cache.records.clear();
			cache.recordsByKey.clear();
			cache.recentRecords.clear();
			cache.recordsByName.clear();
			
			if (!descList.isEmpty()) {
				for (ChatMessage msg : descList) {
					if (msg != null) {
						// Receivers are normalized first, so two formats that normalize alike
						// share a key.
						msg.setReceiver(PhoneNumberUtil.normalizePhone(msg.getReceiver()));
						// Example: receivers A, B, A give records [A1, B1], while recordsByKey
						// maps A to [A1, A2] and B to [B1].
						if (!cache.containsRecord(msg, cache.records)) {
							
							if (cache.recentRecords.size() < 20)
								cache.recentRecords.add(msg);
							
							cache.records.add(msg);
						}
						
						if (cache.recordsByKey.get(msg.getReceiver()) != null) {
							cache.recordsByKey.get(msg.getReceiver()).add(msg);
						} else {
							List<ChatMessage> list = new ArrayList<ChatMessage>();
							list.add(msg);
							cache.recordsByKey.put(msg.getReceiver(), list);
							
							if (cache.recordsByName.size() < 20)
								cache.recordsByName.put(msg.getReceiver(), list);
						}
						
						// ready is never reset here, so code 34 is sent at most once per cache.
						if (!cache.ready && cache.recentRecords.size() == 20) {
							cache.ready = true;
							List<ChatMessage> sortList = new ArrayList<ChatMessage>(cache.recentRecords);
							Collections.sort(sortList, new MessageTimeComparator());
							if (cache.handler != null) {
								LogUtil.info("更新20条通话记录");
								cache.handler.sendEmptyMessage(34);
							}
						}
					}
				}
			}
			
			List<ChatMessage> sortList = new ArrayList<ChatMessage>(cache.records);
			Collections.sort(sortList, new MessageTimeComparator());
			// loaded switches the cache getters from the 20-item previews to the full collections.
			cache.loaded = true;
			
			LogUtil.debug("更新全部通话记录");
			if (cache.handler != null) {
				cache.handler.sendEmptyMessage(33);
			}
			
		}
	}
}
