/*
 * Reacts to a picked index letter by showing it in the panel's floating letter and scheduling the
 * hide runnable. Except on the first call, it also scrolls the search list to that letter's entry.
 */
package com.talretor.hb.app.ui;

import android.view.View;
import android.widget.ListView;

import com.talretor.hb.app.ui.view.OnResultListener;

class DialPanelSearchListener implements OnResultListener{
	final MaxVoipDialPanel panel;
	DialPanelSearchListener(MaxVoipDialPanel panel){
		this.panel = panel;
	}
	@Override
	public void onResult(String letter, boolean isFirstIn) {
		panel.clearSearchFocus();
		panel.floatingLetter.setVisibility(View.VISIBLE);
        panel.floatingLetter.setText(letter);
        // Cancelling the pending hide first keeps the letter visible for a full 1000 ms after the
        // latest pick.
        panel.uiHandler.removeCallbacks(panel.panelTask);
        panel.uiHandler.postDelayed(panel.panelTask, 1000);
        
        if(!isFirstIn){
        	int index = panel.searchAdapter.findPosition(letter.toLowerCase());
        	if(index!=-1){
        		ListView listView = panel.searchListView;
        		// The list row is the adapter position plus one, so position 3 selects row 4. A
        		// result of -1 (not found) leaves the list where it is.
        		listView.setSelection(index+1);
        	}
        }
	}

}
