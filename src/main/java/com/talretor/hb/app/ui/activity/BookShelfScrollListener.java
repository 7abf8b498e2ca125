package com.talretor.hb.app.ui.activity;

import android.widget.AbsListView;

import alvoVan.max.request.PageRequest;

/**
 * Reaching the end of the shelf asks for its next page (104) while the shelf has more pages.
 */
class BookShelfScrollListener implements AbsListView.OnScrollListener {
	final MyBookShelfActivity activity;

	BookShelfScrollListener(MyBookShelfActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1
				&& activity.channelInfo != null && activity.channelInfo.getPageIndex() < activity.channelInfo.getPageCount()) {
			activity.pageIndex = activity.channelInfo.getPageIndex() + 1;
			activity.fetchTask = new PageRequest(activity.handler, "22", "0001", "", activity.channelName,
					String.valueOf(activity.pageIndex), "", 104);
			new Thread(activity.fetchTask).start();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
