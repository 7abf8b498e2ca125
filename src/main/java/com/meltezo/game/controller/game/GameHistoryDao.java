package com.meltezo.game.controller.game;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.meltezo.game.controller.db.SoxanDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The games the player installed, newest first.
 */
public class GameHistoryDao {
	private static final String[] COLUMNS = { "app_code", "name", "icon_url", "package_name", "version",
			"description", "size", "download_url", "category", "time" };
	private final SoxanDbHelper helper;

	public GameHistoryDao(Context context) {
		helper = SoxanDbHelper.get(context);
	}

	public void insert(GameHistoryRecord r) {
		ContentValues v = new ContentValues();
		String[] values = { r.appCode, r.name, r.iconUrl, r.packageName, r.version, r.description, r.size,
				r.downloadUrl, r.category, r.time };
		for (int i = 0; i < COLUMNS.length; i++) {
			v.put(COLUMNS[i], values[i]);
		}
		helper.getWritableDatabase().replace("game_history", null, v);
	}

	public GameHistoryRecord findByAppCode(String appCode) {
		List<GameHistoryRecord> list = query("app_code=?", new String[] { appCode });
		return list.isEmpty() ? null : list.get(0);
	}

	public List<GameHistoryRecord> getAll() {
		return query(null, null);
	}

	public void deleteByPackageName(String packageName) {
		helper.getWritableDatabase().delete("game_history", "package_name=?", new String[] { packageName });
	}

	private List<GameHistoryRecord> query(String where, String[] args) {
		List<GameHistoryRecord> list = new ArrayList<GameHistoryRecord>();
		Cursor c = helper.getReadableDatabase().query("game_history", COLUMNS, where, args, null, null, "time DESC");
		while (c.moveToNext()) {
			list.add(new GameHistoryRecord(c.getString(0), c.getString(1), c.getString(2), c.getString(3),
					c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9)));
		}
		c.close();
		return list;
	}

	/** The shared helper stays open for the other users of the database. */
	public void close() {
	}
}
