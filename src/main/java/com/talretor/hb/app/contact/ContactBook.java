package com.talretor.hb.app.contact;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.talretor.hb.app.util.ContactCallbackSync;

/**
 * 系统通讯录中的"省钱电话"联系人：保存回拨来电号码，让回拨来电显示为省钱电话。
 * 回拨号码存在设置callback_phones中（逗号分隔），已写入通讯录的号码存在call_entry_phones中。
 */
public class ContactBook {

	static final String PREFS = "call_entry";
	static final String NAME = "省钱电话";

	private static boolean systemSynced;
	private static String systemPhones = "";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static String callbackPhones(Context context) {
		return prefs(context).getString("callback_phones", "");
	}

	/** 通讯录中的号码已是最新的回拨号码 */
	public static boolean isAdded(Context context) {
		String phones = callbackPhones(context);
		return !"".equals(phones) && phones.equals(prefs(context).getString("call_entry_phones", ""));
	}

	public static boolean isSystemSynced() {
		return systemSynced;
	}

	/** 读出系统通讯录中省钱电话联系人现有的号码 */
	public static void syncSystemLog(Context context) {
		StringBuilder sb = new StringBuilder();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER },
					ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + "=?", new String[] { NAME }, null);
			while (cursor != null && cursor.moveToNext()) {
				if (sb.length() > 0) {
					sb.append(',');
				}
				sb.append(cursor.getString(0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		systemPhones = sb.toString();
		systemSynced = true;
	}

	/** 联系人已在通讯录中，但号码不是最新的 */
	public static boolean isUpdatedNeeded(Context context) {
		return !"".equals(systemPhones) && !"".equals(callbackPhones(context));
	}

	public static void updateCallEntry(Context context) {
		write(context, systemPhones);
	}

	/** 有回拨号码而通讯录中还没有这个联系人 */
	public static boolean needsCreate(Context context) {
		return "".equals(systemPhones) && !"".equals(callbackPhones(context));
	}

	public static void createCallEntry(Context context) {
		write(context, "");
	}

	private static void write(Context context, String existing) {
		String phones = callbackPhones(context);
		new Thread(new ContactCallbackSync(context, existing, phones)).start();
		prefs(context).edit().putString("call_entry_phones", phones).commit();
	}
}
