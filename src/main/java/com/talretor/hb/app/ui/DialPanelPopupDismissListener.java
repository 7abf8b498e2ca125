/*
 * Dismisses the static popup menu on any touch event on its holder view, and returns false so the
 * event is not consumed.
 */
package com.talretor.hb.app.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * 拨号面板弹出菜单关闭监听器
 *
 */
class DialPanelPopupDismissListener implements View.OnTouchListener {

	final DialPanelPopupClickListener owner;

	DialPanelPopupDismissListener(DialPanelPopupClickListener owner){
       this.owner = owner;
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		
		MaxVoipDialPanel.popupMenu.dismiss();
		
		return false;
		
		
	}
}
