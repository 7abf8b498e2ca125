/*
 * Extends ScrollView to report over-scrolling to a listener and to pass mostly horizontal drags on
 * to child views. onInterceptTouchEvent records the press point and returns false on any move
 * whose horizontal distance is greater than its vertical distance. onOverScrolled passes clampedY
 * to the listener whenever the scroll offset is nonzero, so an over-scroll at the top (offset 0)
 * is not reported, while one at the bottom reports true.
 */
package com.lordafen.complete.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class BottomScrollView extends ScrollView {
    private OnScrollToBottomListener onScrollToBottom;
    private float mDownPosX = 0, mDownPosY = 0;
    public BottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomScrollView(Context context) {
        super(context);
    }

    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
         final int action = ev.getAction();
         final float x = ev.getX();
         final float y = ev.getY();
     
         switch (action) {
             case MotionEvent.ACTION_DOWN :
                 mDownPosX = x;
                 mDownPosY = y;
                 break;
             case MotionEvent.ACTION_MOVE :
                 final float deltaX = Math.abs(x - mDownPosX);
                 final float deltaY = Math.abs(y - mDownPosY);
                 if (deltaX > deltaY) {
                     return false;
                 }
                 break;
         }
         return super.onInterceptTouchEvent(ev);
     }
    
    @Override
    protected void onOverScrolled(int scrollX, int scrollY,
            boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // The listener is optional; without it the over-scroll is only handled by the superclass.
        if(scrollY != 0 && onScrollToBottom != null){
            onScrollToBottom.onScrollBottomListener(clampedY);
        }
    }

    public void setOnScrollToBottomLintener(OnScrollToBottomListener listener){
        onScrollToBottom = listener;
    }

    public static interface OnScrollToBottomListener{
        public void onScrollBottomListener(boolean isBottom);
    }
}
