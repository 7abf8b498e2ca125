package com.meltezo.game.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.meltezo.game.common.AppState;

import java.util.List;

/**
 * Shows a page of GameActivity's list: page 1 replaces the rows, later pages are appended.
 */
class ListDataHandler extends Handler {
	private final GameActivity activity;

	ListDataHandler(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == AppState.MSG_WHAT_FINISH) {
			List games = (List) msg.obj;
			if (msg.arg1 == 1) {
				activity.dataList.clear();
			}
			activity.dataList.addAll(games);
			activity.listAdapter.notifyDataSetChanged();
			activity.loadingView.setVisibility(View.GONE);
			activity.refreshListView.setVisibility(View.VISIBLE);
			activity.refreshListView.setScrollLoadEnabled(!games.isEmpty());
			if (!games.isEmpty()) {
				activity.pageIndex = msg.arg1 + 1;
			}
		} else if (activity.dataList.isEmpty()) {
			if (msg.what == AppState.MSG_WHAT_ERROR_NETWORK) {
				activity.loadingView.netWrongWaitingView(activity);
			} else {
				activity.loadingView.serviceWrongWaitingView(activity);
			}
		}
		activity.refreshListView.onPullDownRefreshComplete();
		activity.refreshListView.onPullUpRefreshComplete();
	}
}
