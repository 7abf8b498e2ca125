/*
 * Links list scrolling to image loading in the news activity. Touch scrolling or a fling sets
 * isLoading, which stops NewsListAdapter from starting async loads. Returning to idle calls
 * loadVisibleImages.
 */
package com.talretor.hb.app.ui.activity;

import android.widget.AbsListView;

class NewsScrollListener implements AbsListView.OnScrollListener {
    final HBNewsActivity activity;

    NewsScrollListener(HBNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // The idle case does not write isLoading here; in this listener only the touch-scroll
            // and fling states do.
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                this.activity.loadVisibleImages();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                this.activity.isLoading = true;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                this.activity.isLoading = true;
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Nothing to do
    }
}
