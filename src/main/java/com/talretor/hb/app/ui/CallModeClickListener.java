/*
 * Records the call mode picked in the call-mode dialog. Each of the three option views stores its
 * own fixed code in the panel's callMode, and the panel then redraws which option is highlighted.
 */
package com.talretor.hb.app.ui;

import android.view.View;

import com.talretor.hb.app.R;

/**
 * 通话模式点击监听器
 *
 */
class CallModeClickListener implements View.OnClickListener {

	final MaxVoipDialPanel panel;

	CallModeClickListener(MaxVoipDialPanel panel){
       this.panel = panel;
    }

    @Override
    public void onClick(View view){
    	switch (view.getId()){
    	case R.id.return_call:
    		this.panel.callMode = 273;
    		break;
    	case R.id.wifi_call:
    		this.panel.callMode = 274;
    		break;
    	case R.id.wifi_3g_call:
    		this.panel.callMode = 275;
    		break;
    	}
    	// This runs for every click, so a view id outside the three cases only refreshes the
    	// current highlight.
    	this.panel.updateCallModeSelection();
    }
}
