package com.meltezo.game.ui;

import android.view.View;
import android.widget.AdapterView;

import com.meltezo.game.controller.game.GameHistoryRecord;
import com.meltezo.game.util.AppActionUtil;

/**
 * Opens an installed game of "my games".
 */
class MyGameItemClickListener implements AdapterView.OnItemClickListener {
	private final DownloadManagerActivity activity;

	MyGameItemClickListener(DownloadManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppActionUtil.openApp(((GameHistoryRecord) activity.myGameList.get(position)).packageName, activity);
	}
}
