package com.meltezo.game.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

/**
 * The module's settings: server address, channel, device and user ids, session token.
 */
public class SoxanConfig {
	private static SharedPreferences prefs;
	private static Context appContext;
	private static SoxanConfig instance;
	private static int netType;

	public static void init(Context context) {
		appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		prefs = appContext.getSharedPreferences("soxan_config", Context.MODE_PRIVATE);
	}

	public static SoxanConfig newInstance(Context context) {
		if (prefs == null) {
			init(context);
		}
		if (instance == null) {
			instance = new SoxanConfig();
		}
		return instance;
	}

	static String get(String key) {
		return prefs == null ? null : prefs.getString(key, null);
	}

	static void set(String key, String value) {
		if (prefs != null) {
			prefs.edit().putString(key, value).commit();
		}
	}

	/** Base address of the game server, e.g. http://127.0.0.1:8091 */
	public static String getServerUrl() {
		String url = get("server_url");
		if (url == null && appContext != null) {
			url = appContext.getString(ResourceHelper.getResId(appContext, "string", "soxan_server_url"));
		}
		return url;
	}

	public static void setServerUrl(String url) {
		set("server_url", url);
	}

	public static String getChannelId() {
		return get("channel_id");
	}

	public static void setChannelId(String channelId) {
		set("channel_id", channelId);
	}

	public static String getDeviceId() {
		String id = get("device_id");
		if (id == null && appContext != null) {
			id = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (id == null) {
				id = Long.toHexString(System.nanoTime());
			}
			set("device_id", id);
		}
		return id;
	}

	public static String getUserId() {
		return get("user_id");
	}

	public static void setUserId(String userId) {
		set("user_id", userId);
	}

	public static String getToken() {
		return get("token");
	}

	public static void setToken(String token) {
		set("token", token);
	}

	public static String getAppId() {
		return get("app_id");
	}

	public static void setAppId(String appId) {
		set("app_id", appId);
	}

	public static String getAppKey() {
		return get("app_key");
	}

	public static void setAppKey(String appKey) {
		set("app_key", appKey);
	}

	public static String getSourceId() {
		return get("source_id");
	}

	public static void setSourceId(String sourceId) {
		set("source_id", sourceId);
	}

	public static int getNetType() {
		return netType;
	}

	public static void setNetType(int type) {
		netType = type;
	}
}
