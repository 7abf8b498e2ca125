/*
 * Extends ListView to load more data each time the list is scrolled to its end, showing a footer
 * view while the load runs. onScroll calls PageListener.loadData once and then blocks further
 * calls through isLoading until updateLoadingStatus removes the footer and clears the flag.
 * setLoadingView and setListener must both be called before the end of the list is reached.
 * onInterceptTouchEvent leaves mostly horizontal drags to child views.
 */
package com.lordafen.complete.templateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

public class PageListView extends ListView implements OnScrollListener {
    private View footerView;
    private boolean isLoading = false;
    private PageListener listener;
    private float mDownPosX = 0, mDownPosY = 0;

    public PageListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setOnScrollListener(this);
    }

    public PageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnScrollListener(this);
    }

    public PageListView(Context context) {
        super(context);
        this.setOnScrollListener(this);
    }
    
    /**
     * Stores the press point, then declines to intercept any move whose horizontal distance from
     * it is greater than its vertical distance.
     */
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
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Fires only when the adapter has items, the last row is visible and no load is in
        // progress; totalItemCount also counts the footer.
        if(this.getAdapter() != null
                && this.getAdapter().getCount() != 0
                && firstVisibleItem + visibleItemCount >= totalItemCount
                && !isLoading) {
           // The footer is removed before it is added, so it is never attached twice.
           this.removeFooterView(footerView);
           this.addFooterView(footerView);
           isLoading = true;
           // listener must already be set here, otherwise the call throws a NullPointerException.
           listener.loadData();
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void setListener(PageListener listener) {
        this.listener = listener;
    }

    public void setLoadingView(int resId) {
        LayoutInflater inflater = (LayoutInflater) super.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(resId, null);
        this.addFooterView(footerView);
    }

    public void setLoadingView(View view) {
        footerView = view;
        this.addFooterView(footerView);
    }

    /**
     * Must be called when a load finishes; until then isLoading stays true and no further loadData
     * calls are made.
     */
    public void updateLoadingStatus() {
        this.removeFooterView(footerView);
        isLoading = false;
    }
}
