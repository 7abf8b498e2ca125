package com.talretor.hb.app.ui;

import android.widget.AbsListView;

/**
 * Scrolling a list of the contact tab hides the keyboard and leaves the search box.
 */
class ScrollListener implements AbsListView.OnScrollListener {
	final MaxContactApp activity;

	ScrollListener(MaxContactApp activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState != SCROLL_STATE_IDLE) {
			activity.inputMethodManager.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
			activity.clearSearchFocus();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
