package com.talretor.hb.app.ui.activity;

import android.widget.AbsListView;

import alvoVan.max.request.PageRequest;

/**
 * Reaching the end of the comments asks for the next page of them (106).
 */
class CommentScroll implements AbsListView.OnScrollListener {
	final CommentContentActivity activity;

	CommentScroll(CommentContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1
				&& activity.picture != null && activity.comments != null) {
			activity.userSession = new PageRequest(activity.handler, "13", "0001", "", activity.picture.id,
					String.valueOf(Math.max(activity.index, 1) + 1), "", 106);
			new Thread(activity.userSession).start();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
