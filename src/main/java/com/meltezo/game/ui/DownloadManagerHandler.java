package com.meltezo.game.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;

/**
 * Brings the download manager's two lists up to date when a download or install changes.
 */
class DownloadManagerHandler extends Handler {
	private final DownloadManagerActivity activity;

	DownloadManagerHandler(DownloadManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.downloadListView != null && activity.downloadListView.getAdapter() != null) {
			((BaseAdapter) activity.downloadListView.getAdapter()).notifyDataSetChanged();
		}
		activity.myGameList.clear();
		activity.myGameList.addAll(activity.loadLocalGames());
		activity.refreshMyGameView();
	}
}
