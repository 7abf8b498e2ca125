/*
 * Process-wide cache of call records held as ChatMessage objects. It keeps a list with one entry
 * per receiver, a map from each receiver to all its records, and 20-entry previews served until
 * the full load ends. refresh queues a LoadRecordsTask that rebuilds these collections and sets
 * ready and loaded. addRecord moves a record to the front and signals the Handler, and
 * deleteRecords clears numbers from the system call log, the records table and the list.
 */
package com.talretor.hb.app.session;

import android.content.Context;
import android.os.Handler;

import com.talretor.hb.app.util.LogUtil;
import com.talretor.hb.app.util.ThreadPoolManager;

import alvoVan.max.db.model.ChatMessage;
import alvoVan.max.db.records.CallRecordDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 通话记录缓存
 */
public class ContactCache {
	/**
	 * Created by the first getInstance call; contexts passed to later calls are ignored.
	 */
	private static ContactCache instance;
	// 最初用于标记及更新通话记录状态
	boolean ready;
	Context context;
	
	private ContactCache(Context context) {
		this.context = context;
		this.ready = false;
		records = new ArrayList<ChatMessage>();
	}
	
	public static ContactCache getInstance(Context context) {
		if (instance == null)
			instance = new ContactCache(context);
		return instance;
	}
	
	// 通话记录列表
	List<ChatMessage> records = null;
	// 最近20条通话记录
	List<ChatMessage> recentRecords = new ArrayList<ChatMessage>();
	/**
	 * Lists of the first 20 receivers found by LoadRecordsTask, shared with recordsByKey.
	 */
	HashMap<String, List<ChatMessage>> recordsByName = new HashMap<String, List<ChatMessage>>();
	// 以接收者为主键，记录联系人对应的记录组合
	HashMap<String, List<ChatMessage>> recordsByKey = new HashMap<String, List<ChatMessage>>();
	boolean loaded = false;
	
	/**
	 * Removes only the first record for the receiver; the break also stops the for-each right
	 * after the removal.
	 */
	private void removeRecord(String receiver) {
		for (ChatMessage record : records) {
			if (record.getReceiver().equals(receiver)) {
				records.remove(record);
				break;
			}
		}
	}
	
	/**
	 * Matches by receiver only, over a copy of the list, skipping null items and null receivers.
	 */
	final boolean containsRecord(ChatMessage record, List<ChatMessage> list) {
		List<ChatMessage> copy = new ArrayList<ChatMessage>(list);
		boolean contained = false;
		for (int i = 0; i < copy.size(); i++) {
			ChatMessage item = copy.get(i);
			if (item == null) {
				continue;
			}
			
			if (item.getReceiver() == null) {
				continue;
			}
			
			if (item.getReceiver().equals(record.getReceiver())) {
				contained = true;
				break;
			}
		}
		return contained;
	}
	
	/**
	 * Keeps one record per receiver in records, with the newest at index 0, while recordsByKey
	 * keeps every record, newest first.
	 */
	private void insertRecord(ChatMessage record) {
		for (int i = 0; i < records.size(); i++) {
			ChatMessage item = records.get(i);
			if (item.getReceiver().equals(record.getReceiver())) {
				records.remove(i);
				break;
			}
		}
		records.add(0, record);
		
		if (recordsByKey.get(record.getReceiver()) != null) {
			recordsByKey.get(record.getReceiver()).add(0, record);
		} else {
			List<ChatMessage> list = new ArrayList<ChatMessage>();
			list.add(record);
			recordsByKey.put(record.getReceiver(), list);
		}
	}
	
	private void reload() {
		ThreadPoolManager.execute(new LoadRecordsTask(this));
	}
	
	public void refresh() {
		reload();
	}
	
	/**
	 * Receives code 33 after addRecord and after a full load, and 34 once the 20-record preview is
	 * ready.
	 */
	Handler handler;
	
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	public void addRecord(ChatMessage record) {
		insertRecord(record);
		if (handler != null) {
			LogUtil.debug("addRecord");
			handler.sendEmptyMessage(33);
		}
	}
	
	public void deleteRecords(List<ChatMessage> threads) {
		for (ChatMessage thread : threads) {
			// 删除该号码对应的通话记录
			CallRecordDao.deleteSystemCallLog(context, thread.getContent());
			CallRecordDao.deleteWhere(new String[] { "phone" }, new String[] { thread.getContent() });
			removeRecord(thread.getReceiver());
		}
	}
	
	/**
	 * 获取通话记录列表
	 */
	public List<ChatMessage> getRecentRecords() {
		// Before loading finishes, the preview is returned only once it holds 20 records;
		// otherwise the result is an empty list.
		if (loaded) {
			return new ArrayList<ChatMessage>(records);
		} else {
			if (recentRecords.size() == 20)
				return new ArrayList<ChatMessage>(recentRecords);
			else
				return new ArrayList<ChatMessage>();
		}
	}
	
	/**
	 * 获取按接收者分组的通话记录
	 */
	public HashMap<String, List<ChatMessage>> getRecordsByKey() {
		// Returns the map itself, not a copy, unlike getRecentRecords.
		if (loaded)
			return recordsByKey;
		else {
			if (recordsByName.size() == 20)
				return recordsByName;
			else
				return new HashMap<String, List<ChatMessage>>();
		}
	}
	
}
