package com.meltezo.game.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.meltezo.game.common.AppState;
import com.meltezo.game.model.Game;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a page of the featured list: page 1 replaces the cached rows, later pages are appended.
 */
class SiftHandler extends Handler {
	private final SiftActivity sift;

	SiftHandler(SiftActivity sift) {
		this.sift = sift;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == AppState.MSG_WHAT_FINISH) {
			List<Game> games = (List<Game>) msg.obj;
			List<Game> shown = new ArrayList<Game>();
			if (msg.arg1 > 1) {
				shown.addAll(sift.adapter.getData());
			}
			shown.addAll(games);
			sift.adapter.setData(shown);
			sift.adapter.notifyDataSetChanged();
			sift.waitingView.setVisibility(View.GONE);
			sift.refreshListView.setVisibility(View.VISIBLE);
			sift.refreshListView.setScrollLoadEnabled(!games.isEmpty());
			if (!games.isEmpty()) {
				sift.page = msg.arg1 + 1;
			}
		} else if (sift.adapter.getCount() == 0) {
			if (msg.what == AppState.MSG_WHAT_ERROR_NETWORK) {
				sift.waitingView.netWrongWaitingView(sift.activity);
			} else {
				sift.waitingView.serviceWrongWaitingView(sift.activity);
			}
		}
		sift.refreshListView.onPullUpRefreshComplete();
	}
}
