/*
 * Takes focus away from the search input whenever the contact list's scroll state changes; the
 * focus listener then disables the input. onScroll does nothing.
 */
package com.talretor.hb.app.ui.activity;

import android.widget.AbsListView;

class AddressBookScrollListener implements AbsListView.OnScrollListener {
	final AddressBookApp activity;
	
	AddressBookScrollListener(AddressBookApp activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(this.activity.searchInput.hasFocus()) {
			this.activity.searchInput.clearFocus();
		}
	}

}
