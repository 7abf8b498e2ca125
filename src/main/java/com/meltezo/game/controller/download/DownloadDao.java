package com.meltezo.game.controller.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.meltezo.game.controller.db.SoxanDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored download tasks.
 */
public class DownloadDao {
	private static final String[] COLUMNS = { "app_code", "package_name", "name", "download_url", "icon_url",
			"file_size", "state", "report_state", "active_flag", "total_size", "downloaded_size" };
	private final SoxanDbHelper helper;

	public DownloadDao(Context context) {
		helper = SoxanDbHelper.get(context);
	}

	public DownloadTask queryTask(String appCode) {
		return first("app_code=?", appCode);
	}

	public DownloadTask findTask(String appCode) {
		return queryTask(appCode);
	}

	public DownloadTask findByGameCd(String gameCd) {
		return queryTask(gameCd);
	}

	public DownloadTask findByPackageName(String packageName) {
		return first("package_name=?", packageName);
	}

	public DownloadTask findByUrl(String url) {
		return first("download_url=?", url);
	}

	public List<DownloadTask> findByState(Integer state) {
		return query("state=?", new String[] { String.valueOf(state) });
	}

	public List<DownloadTask> getAll() {
		return query(null, null);
	}

	public int getCount() {
		return getAll().size();
	}

	public void updateStatus(String packageName, Integer state) {
		ContentValues v = new ContentValues();
		v.put("state", state);
		helper.getWritableDatabase().update("download_task", v, "package_name=?", new String[] { packageName });
	}

	public void updateActiveFlag(String appCode, Integer flag) {
		ContentValues v = new ContentValues();
		v.put("active_flag", String.valueOf(flag));
		helper.getWritableDatabase().update("download_task", v, "app_code=?", new String[] { appCode });
	}

	/** Inserts the task or replaces the stored one of the same app code. */
	public void update(DownloadTask t) {
		ContentValues v = new ContentValues();
		Object[] values = { t.appCode, t.packageName, t.name, t.downloadUrl, t.iconUrl, t.fileSize, t.state,
				t.reportState, t.activeFlag, t.totalSize, t.downloadedSize };
		for (int i = 0; i < COLUMNS.length; i++) {
			v.put(COLUMNS[i], values[i] == null ? null : String.valueOf(values[i]));
		}
		v.put("created", System.currentTimeMillis());
		helper.getWritableDatabase().replace("download_task", null, v);
	}

	private DownloadTask first(String where, String arg) {
		List<DownloadTask> list = query(where, new String[] { String.valueOf(arg) });
		return list.isEmpty() ? null : list.get(0);
	}

	private List<DownloadTask> query(String where, String[] args) {
		List<DownloadTask> list = new ArrayList<DownloadTask>();
		Cursor c = helper.getReadableDatabase().query("download_task", COLUMNS, where, args, null, null, "created");
		while (c.moveToNext()) {
			DownloadTask t = new DownloadTask();
			t.appCode = c.getString(0);
			t.packageName = c.getString(1);
			t.name = c.getString(2);
			t.downloadUrl = c.getString(3);
			t.iconUrl = c.getString(4);
			t.fileSize = c.getString(5);
			t.state = Integer.valueOf(c.getInt(6));
			t.reportState = Integer.valueOf(c.getInt(7));
			t.activeFlag = c.getString(8);
			t.totalSize = c.getLong(9);
			t.downloadedSize = c.getLong(10);
			list.add(t);
		}
		c.close();
		return list;
	}

	/** The shared helper stays open for the other users of the database. */
	public void close() {
	}
}
