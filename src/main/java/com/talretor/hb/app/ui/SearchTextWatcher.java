package com.talretor.hb.app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.talretor.hb.app.ui.adapter.ContactListAdapter;

/**
 * 拨号输入变化时刷新拨号盘各区域的显示; on the contact tab, searches the tab's list (contacts or
 * friends) for the text, or goes back to the tab once the text is cleared.
 */
class SearchTextWatcher implements TextWatcher {

	final MaxVoipDialPanel panel;
	final MaxContactApp contactApp;

	SearchTextWatcher(MaxVoipDialPanel panel) {
		this.panel = panel;
		this.contactApp = null;
	}

	SearchTextWatcher(MaxContactApp contactApp) {
		this.panel = null;
		this.contactApp = contactApp;
	}

	private void search(String text) {
		MaxContactApp app = contactApp;
		if (text.length() == 0) {
			MaxContactApp.switchTab(app, app.tabMode);
			return;
		}
		boolean friends = app.tabMode == 4098;
		app.searchAdapter = new ContactListAdapter(app, friends ? app.friendsAdapter.getItems() : app.contactList,
				app.selectMode, app.mainHandler, 41, 48, friends ? 32 : 16);
		app.searchAdapter.setFilter(text);
		app.searchListView.setAdapter(app.searchAdapter);
		MaxContactApp.switchTab(app, 4099);
		app.searchAdapter.getFilter().filter(text);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (panel != null) {
			panel.updateLayoutVisibility();
		} else {
			search(s.toString().trim());
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
