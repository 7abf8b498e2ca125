/*
 * Drives the friend search from the search field's text. Typing creates the search adapter on
 * first use, seeded with the friend adapter's current items and reporting to the handler under
 * code 8193, then filters it. Clearing the text drops the adapter and shows the full friend list
 * again.
 */
package com.talretor.hb.app.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.talretor.hb.app.ui.adapter.ContactListAdapter;

class FreeFriendSearchWatcher implements TextWatcher {
	
	final FreeFriendActivity activity;
	
	FreeFriendSearchWatcher(FreeFriendActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() > 0) {
			if (activity.searchAdapter == null) {
				activity.searchAdapter = new ContactListAdapter(
						activity, activity.friendAdapter.getItems(), activity.isChat, 
						activity.handler, 8193, 48, 32);
				activity.searchList.setAdapter(activity.searchAdapter);
			}
			
			activity.searchAdapter.getFilter().filter(s);
		} else {
			activity.friendList.setVisibility(View.VISIBLE);
			activity.searchList.setVisibility(View.GONE);
			activity.searchList.setAdapter(null);
			// Once this is null, the handler ignores filter results that arrive after the text was
			// cleared.
			activity.searchAdapter = null;
		}

	}

}
