package alvoVan.max.db.records;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.talretor.hb.app.util.MessageKeys;

import alvoVan.max.db.DatabaseManager;
import alvoVan.max.db.model.UserProfile;
import alvoVan.max.project.im.message.MessageInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Reads and writes the HBSMS table: chat lines (msg_type "sms", keyed by the other side's account
 * in address) and push messages (msg_type "msg", keyed by their type).
 */
public class MessageDao {

	private static DatabaseManager db = new DatabaseManager();

	/**
	 * Saves one chat line as ChatActivity.saveChatMessage fills the profile: nickname the account,
	 * remark the name, signature the time, region the source marker, school the text. Returns the
	 * row id.
	 */
	public static long insert(UserProfile entity, String msgType) {
		ContentValues values = new ContentValues();
		values.put("address", entity.getNickname());
		values.put("name", entity.getRemark());
		values.put("date", entity.getSignature());
		values.put("source", entity.getRegion());
		values.put("body", entity.getSchool());
		values.put("type", msgType);
		values.put("msg_type", "sms");
		return db.insert("HBSMS", values);
	}

	/** Saves one push message under its key (type), as readMessages reads it back. */
	public static long insertMessage(MessageInfo info) {
		ContentValues values = new ContentValues();
		values.put("type", info.getKey());
		values.put("address", info.getUrl());
		values.put("name", info.getSummary());
		values.put("body", info.getText());
		values.put("source", "");
		values.put("date", info.getDate().getTime());
		values.put("msg_type", "msg");
		values.put("isread", 0);
		return db.insert("HBSMS", values);
	}

	/** Deletes the rows whose columns equal the values, e.g. {"id","msg_type"} and {"5","sms"}. */
	public static int delete(String[] fields, String[] params) {
		String where = "";
		for (int i = 0; i < fields.length; i++) {
			where += (i == 0 ? "" : " and ") + fields[i] + "=?";
		}
		return db.delete2("HBSMS", where, params);
	}

	/** The lines of the chat with this account, oldest first, as maps under MessageKeys. */
	public static List<HashMap<String, Object>> loadChat(Context context, String chatId) {
		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		Cursor c = db.query("HBSMS", null, "address=? and msg_type=?",
				new String[] { chatId, "sms" }, null, null, "id asc");
		while (c.moveToNext()) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put(MessageKeys.ID, c.getString(c.getColumnIndex("id")));
			map.put(MessageKeys.TYPE, c.getString(c.getColumnIndex("type")));
			map.put(MessageKeys.TIME, c.getString(c.getColumnIndex("date")));
			map.put(MessageKeys.CONTENT, c.getString(c.getColumnIndex("body")));
			map.put(MessageKeys.SOURCE, c.getString(c.getColumnIndex("source")));
			map.put(MessageKeys.SENDER, c.getString(c.getColumnIndex("name")));
			list.add(map);
		}
		c.close();
		return list;
	}

	/** One profile per chat, from its newest line, newest chat first. */
	public static List<UserProfile> loadSessions(Context context) {
		List<UserProfile> list = new ArrayList<UserProfile>();
		Cursor c = db.query("HBSMS", null, "id in (select max(id) from HBSMS where msg_type=? group by address)"
				+ " and msg_type=?", new String[] { "sms", "sms" }, null, null, "id desc");
		while (c.moveToNext()) {
			UserProfile p = new UserProfile();
			p.setNickname(c.getString(c.getColumnIndex("address")));
			p.setRemark(c.getString(c.getColumnIndex("name")));
			p.setSignature(c.getString(c.getColumnIndex("date")));
			p.setRegion(c.getString(c.getColumnIndex("source")));
			p.setSchool(c.getString(c.getColumnIndex("body")));
			list.add(p);
		}
		c.close();
		return list;
	}

	/** The newest push message of each type, newest first. */
	public static List<MessageInfo> loadMessages(Context context) {
		return readMessages("id in (select max(id) from HBSMS where msg_type=? group by type) and msg_type=?",
				new String[] { "msg", "msg" });
	}

	/** The push messages of one type, newest first. */
	public static List<MessageInfo> getMessagesByType(String type) {
		return readMessages("type=? and msg_type=?", new String[] { type, "msg" });
	}

	/** Every push message, newest first. */
	public static List<MessageInfo> getMessages() {
		return readMessages("msg_type=?", new String[] { "msg" });
	}

	/** Marks the push messages of this type as read. */
	public static int markRead(String type) {
		ContentValues values = new ContentValues();
		values.put("isread", 1);
		return db.update("HBSMS", values, "type=? and msg_type=?", new String[] { type, "msg" });
	}

	/** Same label as the call records use. */
	public static String formatTime(Date date) {
		return CallRecordDao.formatTime(date);
	}

	/** Push rows: type the key, address the link (a number for feed / missmes / misscall), name the title, body the text, source the picture, date millis. */
	private static List<MessageInfo> readMessages(String selection, String[] args) {
		List<MessageInfo> list = new ArrayList<MessageInfo>();
		Cursor c = db.query("HBSMS", null, selection, args, null, null, "id desc");
		while (c.moveToNext()) {
			MessageInfo info = new MessageInfo();
			info.setKey(c.getString(c.getColumnIndex("type")));
			info.setUrl(c.getString(c.getColumnIndex("address")));
			info.setIcon(c.getString(c.getColumnIndex("name")));
			info.setImageUrl(c.getString(c.getColumnIndex("name")));
			info.addShowMessage(c.getString(c.getColumnIndex("body")));
			info.setBigPicture(c.getString(c.getColumnIndex("source")));
			info.setDate(new Date(c.getLong(c.getColumnIndex("date"))));
			info.setRead(c.getInt(c.getColumnIndex("isread")) == 1);
			list.add(info);
		}
		c.close();
		return list;
	}
}
