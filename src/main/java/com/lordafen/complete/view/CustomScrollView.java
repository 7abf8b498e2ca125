/*
 * ScrollView that intercepts a touch only when both the superclass and ScrollGestureListener's
 * gesture detector agree, and resets canScroll on finger lift.
 */
package com.lordafen.complete.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
	private GestureDetector mGestureDetector;
	View.OnTouchListener mGestureListener;
	boolean canScroll = true;

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGestureDetector = new GestureDetector(new ScrollGestureListener(this));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			canScroll = true;
		}
		// The non-short-circuit & makes sure the gesture detector sees every event, even when the
		// superclass declines.
		return super.onInterceptTouchEvent(ev) & mGestureDetector.onTouchEvent(ev);
	}
}
