/*
 * ScrollView that stores each press point and declines to intercept a move whose horizontal
 * distance is greater than its vertical distance, so child views handle sideways drags while
 * vertical drags scroll it.
 */
package com.lordafen.complete.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class DetailScrollView extends ScrollView {
    private float mDownPosX = 0, mDownPosY = 0;
    public DetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
                 // For example, a move 30 px across and 10 px down is left to the child.
                 if (deltaX > deltaY) {
                     return false;
                 }
                 break;
         }
         return super.onInterceptTouchEvent(ev);
     }
}
