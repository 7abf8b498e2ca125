/*
 * A ScrollView that intercepts a touch only when both its own ScrollView logic and a gesture
 * detector say to, and that sets canScroll back to true each time a finger is lifted.
 */
package com.norvarel.jifenqiang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

    /**
     * The detector receives every event that reaches onInterceptTouchEvent, and its callbacks go
     * to a GestureListener tied to this view.
     */
    private GestureDetector mGestureDetector = new GestureDetector(
            new GestureListener(this));
    View.OnTouchListener mGestureListener;

    /**
     * Reset to true on each ACTION_UP in onInterceptTouchEvent.
     */
    boolean canScroll = true;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 只有ScrollView和手势识别都要拦截时才拦截事件
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // 当手抬起的时候，恢复可滚动状态
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            canScroll = true;
        }

        // The non-short-circuit & makes sure the detector sees every event even when super returns
        // false; with && it would miss events and track gestures wrongly.
        return super.onInterceptTouchEvent(ev)
                & mGestureDetector.onTouchEvent(ev);
    }
}
