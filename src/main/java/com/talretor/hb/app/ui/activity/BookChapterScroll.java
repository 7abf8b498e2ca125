package com.talretor.hb.app.ui.activity;

import android.widget.AbsListView;

import alvoVan.max.request.PageRequest;

/**
 * Reaching the end of the chapter list asks for more chapters (104) while the book has more pages.
 */
class BookChapterScroll implements AbsListView.OnScrollListener {
	final BookChapterActivity activity;

	BookChapterScroll(BookChapterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1
				&& activity.currentChapter != null
				&& activity.currentChapter.getPageIndex() < activity.currentChapter.getPageCount()) {
			activity.userSession = new PageRequest(activity.handler, "22", "0001", "", activity.currentChapter.id,
					String.valueOf(activity.currentChapter.getPageIndex() + 1), "", 104);
			new Thread(activity.userSession).start();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
