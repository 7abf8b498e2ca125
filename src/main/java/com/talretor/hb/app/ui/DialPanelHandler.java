/*
 * Dispatches dial-panel updates by message.what. Codes 33 to 36 refresh the call log, the
 * selection label or selection mode. Codes 205 and 207 reload contactList from
 * appInstance.contacts, and 39 switches the layout between typed-number results and the idle log
 * view. Code 41 hands filtered contacts to the search adapter, and 40 refreshes the call log
 * manager. Views are touched directly, so this handler has to run on the UI looper.
 */
package com.talretor.hb.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.session.ContactManager;
import com.talretor.hb.app.util.ContactBinder;
import com.talretor.hb.app.util.LogUtil;

import java.util.List;

/**
 * 拨号面板消息处理
 *
 */
class DialPanelHandler extends Handler {

	final MaxVoipDialPanel panel;

	DialPanelHandler(MaxVoipDialPanel panel){
       this.panel = panel;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch(message.what)
        {
            // Both codes refresh the call log, but only while the call tab is active; on the
            // contacts tab the update is skipped.
            case 33:
            case 34:
            	if (this.panel.pendingButtonId == R.id.im_search_tab_call){
        		    this.panel.refreshCallLog();
            	}
                break;
            // Updates the selection count label from the adapter's current selection.
            case 36:
            	((TextView)this.panel.findViewById(R.id.im_call_edit_tips)).setText("已选中 " + this.panel.callLogAdapter.getSelected().size() + " 项");
            	break;
            case 35:
            	this.panel.enterSelectionMode();
            	break;
        	case 205:
        		// The list object is kept and refilled rather than replaced.
        		this.panel.contactList.clear();
        		this.panel.contactList.addAll(this.panel.appInstance.contacts);
        		// The search adapter is updated only when the search panel holds child views;
        		// otherwise only contactList changes.
        		if (this.panel.searchPanel.getChildCount() > 0){
        			this.panel.searchAdapter.setItems(this.panel.contactList);
					this.panel.searchAdapter.notifyDataSetChanged();
				}
				// Each 205 message starts a new background thread running ContactBinder.
				new Thread(new ContactBinder()).start();
        		break;
            case 207:
            	this.panel.contactList.clear();
            	this.panel.contactList.addAll(this.panel.appInstance.contacts);
                if (this.panel.searchPanel.getChildCount() > 0){
                	this.panel.searchAdapter.setItems(this.panel.contactList);
    				// Local contacts are pinned only when ContactManager returns a non-null list.
    				// This pinning step, and the absence of ContactBinder, are what set 207 apart
    				// from 205.
    				if(ContactManager.getInstance(panel.context).getLocalContacts()!=null)
    					this.panel.searchAdapter.pinMatches(ContactManager.getInstance(panel.context).getLocalContacts());
                	this.panel.searchAdapter.notifyDataSetChanged();
                }
            	break;
            case 39:
            	// A non-empty dial input hides the tip, the log, the header and the empty hint,
            	// then shows either the suggestions or the search footer.
            	if(MaxVoipDialPanel.dialInput.length() > 0){
            		this.panel.tipLayout.setVisibility(View.GONE);
            		if(this.panel.pendingButtonId == R.id.im_search_tab_abcftwxyz){
            	    	this.panel.searchPanel.setVisibility(View.GONE);
            		}
					this.panel.callLogList.setVisibility(View.GONE);
					this.panel.headerLayout.setVisibility(View.GONE);
					this.panel.emptyHint.setVisibility(View.GONE);
					// With no matches, the keypad layout gets a footer view. The footer is added
					// only once, because later passes find a child already there. With matches,
					// the suggestion list shows instead.
					if(this.panel.searchResultAdapter.getCount() == 0){
                        if(this.panel.keypadLayout.getChildCount() == 0){
                    	    this.panel.keypadLayout.addView(this.panel.createSearchFooter());
                        }
                        this.panel.keypadLayout.setVisibility(View.VISIBLE);
                        this.panel.suggestionList.setVisibility(View.GONE);
					}else{
                        this.panel.keypadLayout.setVisibility(View.GONE);
                        this.panel.suggestionList.setVisibility(View.VISIBLE);
					}
            	} else {
            		// On empty input the tip returns only if no countdown is running, matching
            		// CallTimerHandler.
            		if(!this.panel.timerRunning){
                        this.panel.tipLayout.setVisibility(View.VISIBLE);
            		}
            		this.panel.updateEmptyState();
            		if(this.panel.pendingButtonId == R.id.im_search_tab_abcftwxyz){
                	    this.panel.ensureSearchView();
            		}
            		this.panel.headerLayout.setVisibility(View.VISIBLE);
            		this.panel.keypadLayout.setVisibility(View.GONE);
            		this.panel.suggestionList.setVisibility(View.GONE);
  	        	}
              break;
            case 41:
            	String keyword = this.panel.searchInput.getText().toString();
            	// message.obj is a raw List of filtered contacts. The keyword is read from
            	// searchInput when the message is handled, not when filtering began.
            	List list = (List)message.obj;
            	// If DialInputWatcher cleared the adapter before the result arrived, the result is
            	// dropped.
            	if(this.panel.contactSearchAdapter != null){
					this.panel.searchListView.setVisibility(View.GONE);
					this.panel.scrollListView.setVisibility(View.VISIBLE);
                	this.panel.contactSearchAdapter.setItems(list);
                	this.panel.contactSearchAdapter.setFilter(keyword);
                	this.panel.contactSearchAdapter.notifyDataSetChanged();
                }
                break;
            case 40:
            	LogUtil.debug("SystemCallRecordContentObserver");
            	this.panel.callLogManager.refresh();
            	break;
        }
    }
}
