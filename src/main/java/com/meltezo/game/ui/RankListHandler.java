package com.meltezo.game.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.meltezo.game.common.AppState;
import com.meltezo.game.model.Game;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a page of a ranking; later pages are appended.
 */
class RankListHandler extends Handler {
	private final RankListActivity activity;

	RankListHandler(RankListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == AppState.MSG_WHAT_FINISH) {
			List<Game> games = (List<Game>) msg.obj;
			List<Game> shown = new ArrayList<Game>();
			if (msg.arg1 > 1) {
				shown.addAll(activity.rankAdapter.getData());
			}
			shown.addAll(games);
			activity.rankAdapter.setData(shown);
			activity.rankAdapter.notifyDataSetChanged();
			activity.waitingView.finishWaitingView();
			activity.refreshListView.setVisibility(View.VISIBLE);
			activity.refreshListView.setScrollLoadEnabled(!games.isEmpty());
			if (!games.isEmpty()) {
				activity.page = msg.arg1 + 1;
			}
		} else if (activity.rankAdapter.getCount() == 0) {
			if (msg.what == AppState.MSG_WHAT_ERROR_NETWORK) {
				activity.waitingView.netWrongWaitingView(activity);
			} else {
				activity.waitingView.serviceWrongWaitingView(activity);
			}
		}
		activity.refreshListView.onPullUpRefreshComplete();
	}
}
