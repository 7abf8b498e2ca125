/*
 * Hides the soft keyboard whenever the list's scroll state changes, using the search field's
 * window token. HIDE_NOT_ALWAYS leaves open a keyboard shown with SHOW_FORCED. Scroll positions
 * themselves are ignored.
 */
package com.talretor.hb.app.ui.activity;

import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

class FreeFriendScrollListener implements AbsListView.OnScrollListener {

	final FreeFriendActivity activity;
	
	FreeFriendScrollListener(FreeFriendActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int arg1) {
		(activity.inputMethodManager).hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
