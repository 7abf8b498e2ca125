package com.meltezo.game.ui;

import com.meltezo.game.ui.view.HorizonScrollLayout;

/**
 * Follows a page turned by a fling with the tab bar.
 */
class DownloadManagerScrollListener implements HorizonScrollLayout.OnTouchScrollListener {
	private final DownloadManagerActivity activity;

	DownloadManagerScrollListener(DownloadManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScreenChange(int displayedChild) {
		activity.switchTab(displayedChild, false);
	}
}
