package alvoVan.max.db.records;

import android.content.Context;
import android.content.SharedPreferences;

import alvoVan.max.project.im.MaxApplication;

/**
 * The login values AppConfig caches, kept in the app's "shared_file" preferences. A missing value
 * reads as "".
 */
public class PrefsStore {

	private static SharedPreferences prefs() {
		return MaxApplication.getInstance().getSharedPreferences("shared_file", Context.MODE_PRIVATE);
	}

	private static String get(String key) {
		return prefs().getString(key, "");
	}

	private static void save(String key, String value) {
		prefs().edit().putString(key, value).commit();
	}

	public static String getUserAccount() { return get("UserAccount"); }
	public static void saveUserAccount(String v) { save("UserAccount", v); }
	public static String getSessionKey() { return get("SessionKey"); }
	public static void saveSessionKey(String v) { save("SessionKey", v); }
	public static String getDeviceToken() { return get("DeviceToken"); }
	public static void saveDeviceToken(String v) { save("DeviceToken", v); }
	public static String getPushToken() { return get("PushToken"); }
	public static void savePushToken(String v) { save("PushToken", v); }
	public static String getSyncKey() { return get("SyncKey"); }
	public static void saveSyncKey(String v) { save("SyncKey", v); }
	public static String getUserName() { return get("UserName"); }
	public static void saveUserName(String v) { save("UserName", v); }
	public static String getAvatarUrl() { return get("AvatarUrl"); }
	public static void saveAvatarUrl(String v) { save("AvatarUrl", v); }
}
