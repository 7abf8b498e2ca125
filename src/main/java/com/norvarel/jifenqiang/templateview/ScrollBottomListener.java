package com.norvarel.jifenqiang.templateview;

import com.norvarel.jifenqiang.task.AppListTask;
import com.norvarel.jifenqiang.view.BottomScrollView;

/**
 * 卡片列表滚到底时取下一页。
 */
class ScrollBottomListener implements BottomScrollView.OnScrollToBottomListener {
	private final CardStyleProduce owner;

	ScrollBottomListener(CardStyleProduce owner) {
		this.owner = owner;
	}

	@Override
	public void onScrollBottomListener(boolean isBottom) {
		if (isBottom && !owner.isLock) {
			owner.isLock = true;
			new Thread(new AppListTask(owner.context, owner.handler, owner.pageNumber + "")).start();
		}
	}
}
