/*
 * A ScrollView that does not intercept drags that are mostly horizontal, so horizontally scrolling
 * children keep them; all other events go to the normal ScrollView logic.
 */
package com.norvarel.jifenqiang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class DetailScrollView extends ScrollView {

	public DetailScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Where the last ACTION_DOWN landed, used to measure later MOVE events.
	 */
	private float mDownPosX = 0;
	private float mDownPosY = 0;
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final float x = ev.getX();
		final float y = ev.getY();
		
		final int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			mDownPosX = x;
			mDownPosY = y;
			break;
		}
		case MotionEvent.ACTION_UP: {
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			final float dx = x - mDownPosX;
			final float dy = y - mDownPosY;
			// Example: dx = -40 and dy = 12 gives |dx| > |dy|, so false is returned and the child
			// keeps the drag.
			if (Math.abs(dx) > Math.abs(dy)) {
				return false;
			}
			break;
		}
		}
		return super.onInterceptTouchEvent(ev);
	}
}
