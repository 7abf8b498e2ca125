/*
 * A ScrollView that lets mostly horizontal drags go to its children, and tells a registered
 * listener when it is overscrolled at a nonzero vertical offset, passing on whether the vertical
 * scroll was clamped.
 */
package com.norvarel.jifenqiang.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 滚动到底部可以重新加载数据的scrollView
 *
 */
public class BottomScrollView extends ScrollView{

	public BottomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BottomScrollView(Context context) {
		super(context);
	}
	
	/**
	 * Position of the last ACTION_DOWN, compared against MOVE events.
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
			// If the horizontal move is larger, for example dx = 25 and dy = 5, the view does not
			// intercept and skips the ScrollView logic for this event.
			if (Math.abs(dx) > Math.abs(dy)) {
				return false;
			}
			break;
		}
		}
		return super.onInterceptTouchEvent(ev);
	}
	
	@SuppressLint("NewApi")
	@Override  
	protected void onOverScrolled(int scrollX, int scrollY,boolean clampedX, boolean clampedY){  
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);  

		// scrollY is 0 at the top edge, so overscroll there is not reported; at the bottom, for
		// example scrollY = 800 with clampedY true, the listener receives true.
		if(scrollY!=0&&onScrollToBottom!=null){  

			onScrollToBottom.onScrollBottomListener(clampedY);  

		}  

	} 
	
	//滚动到底部监听器 
	private OnScrollToBottomListener onScrollToBottom; 
	
	/**
	 * Passing null stops the reports, because onOverScrolled checks for null.
	 */
	public void setOnScrollToBottomLintener(OnScrollToBottomListener listener){  

		onScrollToBottom=listener;  

	}  

	public interface OnScrollToBottomListener {
		void onScrollBottomListener(boolean isBottom);
	}

}
