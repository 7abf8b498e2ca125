package com.meltezo.game.ui;

import android.widget.ListView;

import com.meltezo.game.ui.view.PullToRefreshBase;

/**
 * Loads the next page of a ranking when it is scrolled to its end.
 */
class RankRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	private final RankListActivity activity;

	RankRefreshListener(RankListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadRankList();
	}
}
