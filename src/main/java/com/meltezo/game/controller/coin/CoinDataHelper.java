package com.meltezo.game.controller.coin;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.meltezo.game.controller.db.SoxanDbHelper;

/**
 * The coin balance last reported by the game server, per device and user.
 */
public class CoinDataHelper {
	private final SoxanDbHelper helper;

	public CoinDataHelper(Context context) {
		helper = SoxanDbHelper.get(context);
	}

	public CoinInfo queryCoin(String deviceId, String userId) {
		Cursor c = helper.getReadableDatabase().query("coin", new String[] { "coins" },
				"device_id=? AND user_id=?", new String[] { String.valueOf(deviceId), String.valueOf(userId) },
				null, null, null);
		CoinInfo info = c.moveToFirst() ? new CoinInfo(c.getInt(0)) : null;
		c.close();
		return info;
	}

	public void saveCoin(String deviceId, String userId, int coins) {
		ContentValues v = new ContentValues();
		v.put("device_id", String.valueOf(deviceId));
		v.put("user_id", String.valueOf(userId));
		v.put("coins", coins);
		helper.getWritableDatabase().replace("coin", null, v);
	}

	/** The shared helper stays open for the other users of the database. */
	public void close() {
	}
}
