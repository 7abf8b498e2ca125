/*
 * Clears the whole dial number on a long press, and returns true so the press is consumed and no
 * click follows.
 */
package com.talretor.hb.app.ui;

import android.view.View;

/**
 * 拨号面板清除长按监听器
 *
 */
class DialPanelClearLongClickListener implements View.OnLongClickListener {

	final MaxVoipDialPanel panel;

	DialPanelClearLongClickListener(MaxVoipDialPanel panel){
       this.panel = panel;
    }

    @Override
    public boolean onLongClick(View view)
    {
    	this.panel.setNumber("");
        return true;
    }
}
