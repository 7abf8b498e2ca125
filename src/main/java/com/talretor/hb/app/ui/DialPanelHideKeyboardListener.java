/*
 * On every scroll-state change, including the return to idle, it shows the bottom bar's call item
 * when the search result layout is on screen. It then hides the soft keyboard from the search
 * input's window.
 */
package com.talretor.hb.app.ui;

import com.talretor.hb.app.ui.view.MaxMainBottom;

import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

/**
 * 拨号面板隐藏键盘监听器
 *
 */
class DialPanelHideKeyboardListener implements AbsListView.OnScrollListener {

	final MaxVoipDialPanel panel;

	DialPanelHideKeyboardListener(MaxVoipDialPanel panel){
       this.panel = panel;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState){
    	// searchResultLayout is static and may still be null, hence the check. isShown is true
    	// only when the view and all its ancestors are visible.
    	if ((MaxVoipDialPanel.searchResultLayout != null) && (MaxVoipDialPanel.searchResultLayout.isShown() == true)){
    		((MaxMainBottom) this.panel.appInstance.bottomBar).show("call");
    	}
        this.panel.inputMethodManager.hideSoftInputFromWindow(this.panel.searchInput.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
