package com.talretor.hb.app.util.download;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

/**
 * Downloads a file (an update or an app) with the system download manager, into the public
 * download folder; a finished package is handed to the installer.
 */
public class DownloadHelper {

	private static DownloadHelper instance;

	/** The id of the last download started, -1 when none. */
	long lastId = -1;

	public static synchronized DownloadHelper getInstance() {
		if (instance == null) {
			instance = new DownloadHelper();
		}
		return instance;
	}

	public void download(Context context, String url) {
		download(context, url, null);
	}

	public void download(Context context, String url, String title) {
		Uri uri = Uri.parse(url);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		if (title != null) {
			request.setTitle(title);
		}
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
		DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		lastId = dm.enqueue(request);
	}

	/** Opens the installer for the last download if it has finished; true when it did. */
	public boolean installIfDone(Context context) {
		if (lastId == -1) {
			return false;
		}
		DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		Cursor c = dm.query(new DownloadManager.Query().setFilterById(lastId));
		try {
			if (c == null || !c.moveToFirst() || c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))
					!= DownloadManager.STATUS_SUCCESSFUL) {
				return false;
			}
			Uri file = Uri.parse(c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
			lastId = -1;
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(file, "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return true;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}
}
