package com.meltezo.game.ui;

import android.view.View;

/**
 * Switches the download manager to the clicked tab (the tab view's id is its index).
 */
class DownloadTabClickListener implements View.OnClickListener {
	private final DownloadManagerActivity activity;

	DownloadTabClickListener(DownloadManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.switchTab(v.getId(), true);
	}
}
