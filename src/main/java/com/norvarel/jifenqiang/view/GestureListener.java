package com.norvarel.jifenqiang.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** 竖向滑动多于横向时才由滚动视图拦截。 */
class GestureListener extends GestureDetector.SimpleOnGestureListener {
	private final CustomScrollView view;

	GestureListener(CustomScrollView view) {
		this.view = view;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return view.canScroll && Math.abs(distanceY) > Math.abs(distanceX);
	}
}
