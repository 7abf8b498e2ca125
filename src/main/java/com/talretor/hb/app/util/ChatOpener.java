/*
 * Static helpers used around the chat screen: posting a message notification whose tap opens
 * ChatActivity, formatting the current time, trimming and rewriting account keys, checking
 * phone-number strings, and choosing the preferred APN through the telephony content provider.
 * Apart from the two APN URIs, the class keeps no state. showChatNotification uses the key's
 * hashCode as the notification id, so a newer notification for the same key replaces the older
 * one, and cancelNotification can clear it with that same id.
 */
package com.talretor.hb.app.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.activity.ChatActivity;

import alvoVan.max.db.model.AppConfig;
import alvoVan.max.project.im.MaxApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 此类用于在程序中显示消息界面并传递参数
 */
public class ChatOpener {
	// 首选APN的uri
	public static final Uri PREFERAPN_URI = Uri
			.parse("content://telephony/carriers/preferapn");
	// APN列表的uri
	public static final Uri CARRIERS_URI = Uri
			.parse("content://telephony/carriers");

	/**
	 * With request code 0 and FLAG_UPDATE_CURRENT, a PendingIntent matching an existing one (same
	 * component and same data uri) is reused, and its extras are replaced by this call's key.
	 */
	private static PendingIntent createChatIntent(Context context,
			String appKey, Uri uri) {

		Intent intent = new Intent(context, ChatActivity.class);
		intent.putExtra("ChatId", appKey);
		intent.putExtra("CHAT_FROM_NOTIFY", true);
		intent.setData(uri);
		return PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}

	public static String getCurrentDateTime() {
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy年MM月dd日 HH:mm:ss");
		return formatter.format(curDate);
	}

	/**
	 * Every dash is removed, for example "010-1234-5678" becomes "01012345678"; a null phone
	 * throws NullPointerException.
	 */
	public static String removeDashes(String phone) {
		if (phone.indexOf("-") != -1)
			phone = phone.replace("-", "");

		return phone;
	}

	public static String formatTime(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		return sdf.format(date);
	}

	// 取消通知
	public static void cancelNotification(Context context, int notifyId) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(notifyId);
	}

	public static void showChatNotification(Context context, String AppKey,
			String body, Uri uri, String nickName) {
		@SuppressWarnings("deprecation")
		Notification notification = null;
		String showNickname;
		// 显示消息对方的名称。
		if (nickName == null || "".equals(nickName)) {
			// A null or empty nickname falls back to the raw key as the title.
			showNickname = AppKey;
		} else {
			showNickname = nickName;
			// Only this one nickname is swapped for a fixed label; the key itself is not checked.
			if (showNickname.equals("00000000")) {
				showNickname = "贴心小秘书";
			}
		}
		notification = new Notification(R.drawable.ic_launcher,
				showNickname, System.currentTimeMillis()); // 通知图标，通知名称，通知时间

		// 默认提示音
		notification.defaults |= Notification.DEFAULT_SOUND;

		// 设置通知自动取消
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		PendingIntent pi = createChatIntent(context, AppKey, uri); // 一般来讲就是打开一个Activity

		// The text is set through the application instance, not through the context that was
		// passed in; the passed context is used only for the PendingIntent and the manager.
		notification.setLatestEventInfo(MaxApplication.getInstance(), showNickname,
				body, pi);
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE); // 取得通知管理器

		notificationManager.notify(AppKey.hashCode(), notification); // 发出通知对象
	}

	/**
	 * Looks up the carrier row whose apn equals the lower-cased name and whose current column is
	 * 1, and writes its _id as apn_id to the preferred-APN uri. Returns true only when that update
	 * completes. It returns false when no row matches, when the update throws SecurityException,
	 * or when SQLException occurs.
	 */
	public static boolean setDefaultApn(ContentResolver cr, String apn) {
		Cursor cr_cursor = null;
		boolean res = false;
		String id = null;
		try {
			cr_cursor = cr.query(CARRIERS_URI, null, " apn = ? and current = 1",
					new String[] { apn.toLowerCase() }, null);
			if (cr_cursor != null) {
				// The loop breaks at once, so it reads at most the first row's _id.
				while (cr_cursor.moveToFirst()) {
					int colIdx = cr_cursor.getColumnIndex("_id");
					id = cr_cursor.getString(colIdx);
					break;
				}
				cr_cursor.close();
			}
			if (id == null) {
				res = false;
			} else {
				ContentValues values = new ContentValues();
				values.put("apn_id", id);
				try {
					cr.update(PREFERAPN_URI, values, null, null);
					res = true;
				} catch (SecurityException se) {
					se.printStackTrace();
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			res = false;
		} finally {
			if (cr_cursor != null) {
				cr_cursor.close();
			}
		}
		return res;
	}

	/**
	 * 去掉@及其后面的部分
	 * 
	 * @param appKey
	 * @return 为null时返回空字符串
	 */
	public static String stripDomain(String appKey) {
		String returnStr = "";
		if (null == appKey) {
			return returnStr;
		}

		returnStr = appKey;
		// Cuts at the first "@": "user@host/res" gives "user".
		if (appKey.indexOf("@") != -1) {
			returnStr = appKey.substring(0, appKey.indexOf("@"));
		}

		return returnStr;
	}

	/**
	 * If the configured key K does not occur, it is appended: "abc" becomes "abcK". If K does
	 * occur, every "/HANDBB" is removed instead. A null argument throws NullPointerException.
	 */
	public static String appendHandbbPath(String appKey) {
		String key = AppConfig.getAppKey();
		if (appKey.indexOf(key) == -1) {
			appKey += key;
		} else if (appKey.indexOf("/HANDBB") != -1) {
			appKey = appKey.replace("/HANDBB", "");
		}
		return appKey;
	}

	/***
	 * 解析获得一个字符串中的数字
	 * 
	 * @param sourceStr
	 * @return
	 */
	public static int parseDigitsPart(String sourceStr) {
		int desInt = 0;

		if (sourceStr == null) {
			return 0;
		}

		// Inputs longer than five characters are cut down to the characters at indexes 2 to 4:
		// "AB123XY" gives "123", which parses to 123. Shorter input is parsed whole, and
		// non-digits throw NumberFormatException.
		if (sourceStr.length() > 5) {
			char[] charArray = sourceStr.toCharArray();
			sourceStr = "" + charArray[2] + charArray[3] + charArray[4];
		}

		desInt = Integer.parseInt(sourceStr);
		return desInt;
	}

	/**
	 * 判断字符串是否为数字
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isDigits(String str) {
		if (str == null || "".equals(str))
			return false;
		else {
			// matches() requires the whole string to be digits. The empty string was already
			// rejected above, so "*" never lets it through.
			Pattern p = Pattern.compile("[0-9]*");
			Matcher m = p.matcher(str);
			return m.matches();
		}
	}

	/**
	 * 判断字符串是否为手机号或以0开头的固定电话
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isPhoneNumber(String str) {
		if (str == null || "".equals(str))
			return false;
		else {

			// The default form is a three-digit prefix followed by 8 digits, which makes 11
			// characters in all.
			Pattern p = Pattern
					.compile("^(0[0-9][0-9]|13[0-9]|14[0-9]|15[0-9]|17[0-9]|18[0-9])[0-9]{8}$");
			// For a leading "0", the pattern is replaced: "01012345678" (11 chars) and
			// "010123456789" (12 chars) pass, while "0101234567" (10 chars) fails.
			if (str.substring(0, 1).equals("0")) {
				p = Pattern
						.compile("^(0[0-9][0-9])[0-9]{8,9}$");
			}
			Matcher m = p.matcher(str);
			return m.matches();
		}
	}

	/**
	 * 匹配手机号
	 * @param mobile
	 * @return
	 */
	public static boolean isMobileNumber(String mobile) {
		if (mobile == null || "".equals(mobile))
			return false;
		else {

			// "13812345678" passes; "16812345678" fails because 16 is not among the listed
			// prefixes.
			Pattern p = Pattern
					.compile("^(13[0-9]|14[0-9]|15[0-9]|17[0-9]|18[0-9])[0-9]{8}$");
			Matcher m = p.matcher(mobile);
			return m.matches();
		}
	}
}
