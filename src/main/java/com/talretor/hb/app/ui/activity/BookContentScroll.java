package com.talretor.hb.app.ui.activity;

import android.widget.AbsListView;

import alvoVan.max.core.data.model.BookContent;
import alvoVan.max.request.PageRequest;

/**
 * Reaching the end of the text asks for the chapter's next page (104) while it has more pages.
 */
class BookContentScroll implements AbsListView.OnScrollListener {
	final BookContentActivity activity;

	BookContentScroll(BookContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1
				&& activity.chapter != null && activity.chapter.getPageIndex() < activity.chapter.getPageCount()) {
			activity.userSession = new PageRequest(activity.handler, "12", "0001", "",
					((BookContent) activity.chapters.get(activity.currentIndex)).id,
					String.valueOf(activity.chapter.getPageIndex() + 1), "", 104);
			new Thread(activity.userSession).start();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
