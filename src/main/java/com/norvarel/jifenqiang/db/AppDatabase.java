package com.norvarel.jifenqiang.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.norvarel.jifenqiang.bean.AppInfo;

import java.util.ArrayList;

/**
 * 等待返利的应用表（JiFenQiangService 用）。
 */
public class AppDatabase extends SQLiteOpenHelper {
	private static final String TABLE = "wait_apps";

	public AppDatabase(Context context) {
		super(context, "jifenqiang.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (soft_id INTEGER PRIMARY KEY, package_name TEXT, name TEXT,"
				+ " state INTEGER, ad_type INTEGER, ad_zone INTEGER, curr_id INTEGER, ad_data TEXT, ad_extra TEXT,"
				+ " step_type INTEGER, finished_steps INTEGER, first_minutes INTEGER, second_step TEXT, third_step TEXT,"
				+ " fourth_step TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	public static void dropTables(Context context) {
		AppDatabase helper = new AppDatabase(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		helper.onCreate(db);
		helper.close();
	}

	public ArrayList<AppInfo> queryApps() {
		ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
		Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null, null);
		while (c.moveToNext()) {
			AppInfo app = new AppInfo();
			app.id = app.softId = app.appId = c.getInt(c.getColumnIndex("soft_id"));
			app.packageName = c.getString(c.getColumnIndex("package_name"));
			app.name = app.appName = c.getString(c.getColumnIndex("name"));
			app.state = c.getInt(c.getColumnIndex("state"));
			app.adType = c.getInt(c.getColumnIndex("ad_type"));
			app.adZone = c.getInt(c.getColumnIndex("ad_zone"));
			app.currId = c.getInt(c.getColumnIndex("curr_id"));
			app.adData = c.getString(c.getColumnIndex("ad_data"));
			app.adExtra = c.getString(c.getColumnIndex("ad_extra"));
			app.stepType = c.getInt(c.getColumnIndex("step_type"));
			app.finishedSteps = c.getInt(c.getColumnIndex("finished_steps"));
			app.firstStepMinutes = c.getInt(c.getColumnIndex("first_minutes"));
			app.secondStep = split(c.getString(c.getColumnIndex("second_step")));
			app.thirdStep = split(c.getString(c.getColumnIndex("third_step")));
			app.fourthStep = split(c.getString(c.getColumnIndex("fourth_step")));
			apps.add(app);
		}
		c.close();
		return apps;
	}

	public void insert(AppInfo app) {
		ContentValues v = new ContentValues();
		v.put("soft_id", app.softId);
		v.put("package_name", app.packageName);
		v.put("name", app.name);
		v.put("state", app.state);
		v.put("ad_type", app.adType);
		v.put("ad_zone", app.adZone);
		v.put("curr_id", app.currId);
		v.put("ad_data", app.adData);
		v.put("ad_extra", app.adExtra);
		v.put("step_type", app.stepType);
		v.put("finished_steps", app.finishedSteps);
		v.put("first_minutes", app.firstStepMinutes);
		v.put("second_step", join(app.secondStep));
		v.put("third_step", join(app.thirdStep));
		v.put("fourth_step", join(app.fourthStep));
		getWritableDatabase().insertWithOnConflict(TABLE, null, v, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** 应用开始体验：状态改为 2。 */
	public void updateState(int softId) {
		ContentValues v = new ContentValues();
		v.put("state", 2);
		getWritableDatabase().update(TABLE, v, "soft_id = ?", new String[] { String.valueOf(softId) });
	}

	public void delete(int softId) {
		getWritableDatabase().delete(TABLE, "soft_id = ?", new String[] { String.valueOf(softId) });
	}

	private static String join(String[] step) {
		return step == null ? null : TextUtils.join("\u0001", step);
	}

	private static String[] split(String s) {
		return s == null ? null : s.split("\u0001", -1);
	}
}
