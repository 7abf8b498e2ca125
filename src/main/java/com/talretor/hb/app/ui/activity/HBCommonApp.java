package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.talretor.hb.app.R;
import com.umeng.a.b_2;

public class HBCommonApp extends Activity {
	public static String activeNewsVersion = "active_news_version";

	/**
	 * Writes to "shared_file". Keys ending in "switch" are stored as booleans parsed from the
	 * value's text: "true" in any case gives true, anything else false. Other keys are stored as
	 * strings. A null or empty key or value writes nothing and returns false.
	 */
	public static boolean putSetting(Context context, String key, Object value) {
		boolean flag = false;
		SharedPreferences preferences = context.getSharedPreferences("shared_file", Context.MODE_PRIVATE);
		if (key != null && !"".equals(key) && value != null && !"".equals(value)) {
			SharedPreferences.Editor settings = preferences.edit();
			if (key.endsWith("switch")) {
				settings.putBoolean(key, Boolean.valueOf(String.valueOf(value)));
			} else {
				settings.putString(key, String.valueOf(value));
			}
			settings.commit();
			flag = true;
		}
		return flag;
	}

	/**
	 * Follows the same key rule as putSetting. The value is both the default and the type
	 * selector. If key or value is null or empty, the value is returned unchanged.
	 */
	public static Object getSetting(Context context, String key, Object value) {
		Object result = null;
		SharedPreferences preferences = context.getSharedPreferences("shared_file", Context.MODE_PRIVATE);
		result = value;
		if (key != null && !"".equals(key) && value != null && !"".equals(value)) {
			if (key.endsWith("switch")) {
				result = preferences.getBoolean(key, Boolean.valueOf(String.valueOf(value)));
			} else {
				result = preferences.getString(key, String.valueOf(value));
			}
		}
		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.common);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();
		b_2.a(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		b_2.b(this);
	}

}
