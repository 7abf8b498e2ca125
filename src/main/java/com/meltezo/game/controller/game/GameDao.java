package com.meltezo.game.controller.game;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meltezo.game.controller.db.SoxanDbHelper;
import com.meltezo.game.model.Game;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Cache of the games the server listed, in list order.
 */
public class GameDao {
	private final SoxanDbHelper helper;

	public GameDao(Context context) {
		helper = SoxanDbHelper.get(context);
	}

	/** Stores games at list positions from offset on. */
	public void save(List<Game> games, int offset) {
		SQLiteDatabase db = helper.getWritableDatabase();
		for (int i = 0; i < games.size(); i++) {
			Game g = games.get(i);
			ContentValues v = new ContentValues();
			v.put("game_cd", g.getGameId());
			v.put("package_name", g.getPackageName());
			v.put("sort", offset + i);
			v.put("json", g.toJson().toString());
			db.replace("game", null, v);
		}
	}

	public List<Game> queryPage(int offset, int limit) {
		return query(null, null, "sort", offset + "," + limit);
	}

	public Game findByPackageName(String packageName) {
		List<Game> list = query("package_name=?", new String[] { packageName }, null, "1");
		return list.isEmpty() ? null : list.get(0);
	}

	private List<Game> query(String where, String[] args, String order, String limit) {
		List<Game> list = new ArrayList<Game>();
		Cursor c = helper.getReadableDatabase().query("game", new String[] { "json" }, where, args, null, null, order, limit);
		try {
			while (c.moveToNext()) {
				list.add(new Game(new JSONObject(c.getString(0))));
			}
		} catch (Exception e) {
		} finally {
			c.close();
		}
		return list;
	}

	/** The shared helper stays open for the other users of the database. */
	public void close() {
	}
}
