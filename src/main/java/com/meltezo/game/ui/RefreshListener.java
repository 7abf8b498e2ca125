package com.meltezo.game.ui;

import android.widget.ListView;

import com.meltezo.game.ui.view.PullToRefreshBase;

/**
 * GameActivity's list: a refresh loads page 1 again, the end of the list the next page.
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	private final GameActivity activity;

	RefreshListener(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.pageIndex = 1;
		activity.loadPageData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadPageData();
	}
}
