package com.meltezo.game.ui;

import android.widget.ListView;

import com.meltezo.game.ui.view.PullToRefreshBase;

/**
 * Loads the next page of the featured list when it is scrolled to its end.
 */
class SiftRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	private final SiftActivity sift;

	SiftRefreshListener(SiftActivity sift) {
		this.sift = sift;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		sift.loadChoicenessData();
	}
}
