/*
 * Reacts only when a list starts moving by finger or by fling. It restores and shows the bottom
 * bar while the search result layout is visible, and hides the soft keyboard when a search input
 * exists. The idle state does nothing here.
 */
package com.talretor.hb.app.ui;

import com.talretor.hb.app.ui.view.MaxMainBottom;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

/**
 * 拨号面板滚动监听器
 *
 */
class DialPanelScrollListener implements AbsListView.OnScrollListener {

	final MaxVoipDialPanel panel;

	DialPanelScrollListener(MaxVoipDialPanel panel){
       this.panel = panel;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState){
    	if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING){
    		// searchResultLayout is read without a null check here, so it must be set before any
    		// list using this listener scrolls.
    		if (MaxVoipDialPanel.searchResultLayout.getVisibility() == View.VISIBLE){
    			((MaxMainBottom) this.panel.appInstance.bottomBar).reset();
    			this.panel.appInstance.bottomBar.setVisibility(View.VISIBLE);
    		}
    		// When searchInput is null, the keyboard is left as it is.
    		if (this.panel.searchInput != null){
    		    this.panel.inputMethodManager.hideSoftInputFromWindow(this.panel.searchInput.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
    		}
    	}
    }
}
