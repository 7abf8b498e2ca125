/*
 * Drives the contact search list from text changes. Non-empty text filters a ContactListAdapter
 * that is created lazily and bound to scrollListView. Empty text switches back to searchListView
 * and drops the adapter.
 */
package com.talretor.hb.app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.talretor.hb.app.ui.adapter.ContactListAdapter;

/**
 * 联系人搜索输入监听器
 *
 */
   class DialInputWatcher implements TextWatcher {

    final MaxVoipDialPanel panel;

    DialInputWatcher(MaxVoipDialPanel panel){
       this.panel = panel;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count){
    	if (s.length() > 0){
    		// The adapter is built once per stretch of non-empty input. Clearing the text sets it
    		// to null, so the next keystroke rebuilds it from the current contactList.
    		if (this.panel.contactSearchAdapter == null){
        	    this.panel.contactSearchAdapter = new ContactListAdapter(this.panel.context, this.panel.contactList, false, this.panel.uiHandler, 41, 48, 16);
        	    this.panel.scrollListView.setAdapter(this.panel.contactSearchAdapter);
    		}
    		// Filter results come back through uiHandler. DialPanelHandler's what 41 applies them
    		// only while this adapter is non-null.
    		this.panel.contactSearchAdapter.getFilter().filter(s);
    	} else {
    		this.panel.searchListView.setVisibility(View.VISIBLE);
    	    this.panel.scrollListView.setVisibility(View.GONE);
    	    this.panel.scrollListView.setAdapter(null);
    	    this.panel.contactSearchAdapter = null;
    	}
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        
    }
}
