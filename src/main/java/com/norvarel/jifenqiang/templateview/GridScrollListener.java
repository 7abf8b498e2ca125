package com.norvarel.jifenqiang.templateview;

import android.widget.AbsListView;

/** 九宫格滚到最后一行时取下一页。 */
class GridScrollListener implements AbsListView.OnScrollListener {
	private final GridViewStyleProduce owner;

	GridScrollListener(GridViewStyleProduce owner) {
		this.owner = owner;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && !owner.isLock) {
			owner.requestNextPage();
		}
	}
}
