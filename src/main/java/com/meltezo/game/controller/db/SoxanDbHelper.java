package com.meltezo.game.controller.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The module's database: cached game lists, download tasks, played-game history and coins.
 */
public class SoxanDbHelper extends SQLiteOpenHelper {
	private static SoxanDbHelper shared;
	private final Context app;

	/** One helper for the application, so the UI and the download threads share one connection. */
	public static synchronized SoxanDbHelper get(Context context) {
		Context app = context.getApplicationContext();
		if (shared == null || shared.app != app) {
			shared = new SoxanDbHelper(app);
		}
		return shared;
	}

	private SoxanDbHelper(Context context) {
		super(context, "soxan_game.db", null, 1);
		app = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE game (game_cd TEXT PRIMARY KEY, package_name TEXT, sort INTEGER, json TEXT)");
		db.execSQL("CREATE TABLE download_task (app_code TEXT PRIMARY KEY, package_name TEXT, name TEXT,"
				+ " download_url TEXT, icon_url TEXT, file_size TEXT, state INTEGER, report_state INTEGER,"
				+ " active_flag TEXT, total_size INTEGER, downloaded_size INTEGER, created INTEGER)");
		db.execSQL("CREATE TABLE game_history (app_code TEXT PRIMARY KEY, name TEXT, icon_url TEXT,"
				+ " package_name TEXT, version TEXT, description TEXT, size TEXT, download_url TEXT,"
				+ " category TEXT, time TEXT)");
		db.execSQL("CREATE TABLE coin (device_id TEXT, user_id TEXT, coins INTEGER, PRIMARY KEY (device_id, user_id))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
