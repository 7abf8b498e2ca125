/*
 * A ListView that asks a PageListener for more data when the list is scrolled to its last row, and
 * shows a footer view while loading. It also refuses to intercept drags that are mostly
 * horizontal, so horizontally scrolling children keep them. Callers set the listener and loading
 * view first. After new data arrives they call updateLoadingStatus, which removes the footer and
 * clears the loading flag so that the next load can start.
 */
package com.norvarel.jifenqiang.templateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 滚动到底部自动加载数据的listview类
 *
 */
public class PageListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Null until one of the setLoadingView methods is called.
	 */
	private View footerView ;  
	/**
	 * Set when a load starts and cleared only by updateLoadingStatus, so reaching the end again
	 * does nothing while a load is pending.
	 */
	private boolean isLoading = false ; 
	/**
	 * onScroll calls it without a null check, so it must be set before the adapter has any items.
	 */
	private PageListener listener ;
	
	public PageListView(Context context) {
		super(context);
		// The list listens to its own scrolling; replacing the scroll listener from outside would
		// stop automatic loading.
		this.setOnScrollListener(this);
	}
	
	public PageListView(Context context,AttributeSet attrs){
		super(context, attrs);
		this.setOnScrollListener(this);
	}
	
	/**
	 * This constructor registers the scroll listener, so automatic loading fires for lists built
	 * with it.
	 */
	public PageListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setOnScrollListener(this);
	}
	
	/**
	 * Where the last ACTION_DOWN landed; later MOVE events are measured from here.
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
			// Example: dx = 30 and dy = 10 is a horizontal drag, so the list does not intercept
			// and a child can keep the gesture.
			if (Math.abs(dx) > Math.abs(dy)) {
				return false;
			}
			break;
		}
		}
		return super.onInterceptTouchEvent(ev);
	}
	
	@Override  
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,  
            int totalItemCount) {  
        //如果没加载出一页,不可以滑动加载判断  
        if(this.getAdapter()==null || this.getAdapter().getCount()==0){  
            return;  
        }  
        //拉到最后且不在加载中时,加载更多  
        if (firstVisibleItem + visibleItemCount >= totalItemCount && !isLoading) {  
            //删除footview  
            this.removeFooterView(footerView);  
            //添加footview显示正在加载  
            this.addFooterView(footerView);  
            // The footer is removed and then added again so it sits once at the end; the flag is
            // set before loadData so that scroll callbacks during the load don't start another
            // one.
            isLoading = true;
            listener.loadData() ;
        }      
    }  
  
    /**
     * Scroll state is not used; loading depends only on onScroll positions.
     */
    @Override  
    public void onScrollStateChanged(AbsListView view, int scrollState) {    
    }  
    
    public void setListener(PageListener listener){
    	this.listener = listener ;
    }
    
    
    /**
     * 设置加载视图
     * @param layout
     */
    public void setLoadingView(int layout){
    	// 初始化底部加载视图
    	LayoutInflater inflater = (LayoutInflater) super.getContext().getSystemService(
    			Context.LAYOUT_INFLATER_SERVICE);
    	// Inflated with no parent, and the new view is added as a footer right away.
    	footerView = inflater.inflate(layout, null);
    	
    	// 添加到列表底部
    	this.addFooterView(footerView);
    }
    
    /**
     * The given view becomes the footer and is added immediately.
     */
    public void setLoadingView(View view){
    	this.footerView = view ;
    	// 添加到列表底部
    	this.addFooterView(footerView);
    }
    
    /**
     * 代码更新了数据后要更新是否在加载状态
     */
    public void updateLoadingStatus(){
    	// Must be called after each load; otherwise isLoading stays true and no more pages are
    	// requested.
    	this.removeFooterView(footerView);
    	isLoading = false ;
    }

}
