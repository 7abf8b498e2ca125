package com.meltezo.game.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * Pages that are shown one at a time; a sideways fling turns to the next or previous page.
 */
public class HorizonScrollLayout extends FrameLayout {

	public interface OnTouchScrollListener {
		void onScreenChange(int displayedChild);
	}

	private int displayed;
	private boolean circle;
	private int snapVelocity = 600;
	private int duration = 300;
	private OnTouchScrollListener scrollListener;
	private final GestureDetector detector;

	public HorizonScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				if (Math.abs(vx) < snapVelocity || Math.abs(vx) < Math.abs(vy)) {
					return false;
				}
				int next = displayed + (vx < 0 ? 1 : -1);
				if (circle) {
					next = (next + getChildCount()) % getChildCount();
				}
				if (next < 0 || next >= getChildCount()) {
					return false;
				}
				slideTo(next, vx < 0);
				if (scrollListener != null) {
					scrollListener.onScreenChange(next);
				}
				return true;
			}
		});
	}

	public void setCircle(boolean circle) {
		this.circle = circle;
	}

	public void setEnableOverScroll(boolean enable) {
	}

	public void setSNAP_VELOCITY(int velocity) {
		snapVelocity = velocity;
	}

	public void setDURATION(int duration) {
		this.duration = duration;
	}

	public void setOnTouchScrollListener(OnTouchScrollListener listener) {
		scrollListener = listener;
	}

	public int getDisplayedChild() {
		return displayed;
	}

	public void setDisplayedChildNoAmin(int index) {
		displayed = index;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
		}
	}

	public void setDisplayedChild(int index) {
		slideTo(index, index > displayed);
	}

	private void slideTo(int index, boolean forward) {
		int from = displayed;
		setDisplayedChildNoAmin(index);
		if (from != index && getWidth() > 0) {
			TranslateAnimation slide = new TranslateAnimation(forward ? getWidth() : -getWidth(), 0, 0, 0);
			slide.setDuration(duration);
			getChildAt(index).startAnimation(slide);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return detector.onTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		detector.onTouchEvent(event);
		return true;
	}
}
