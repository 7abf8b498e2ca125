/*
 * Toggles the panel's menu popup. The popup is static on MaxVoipDialPanel and built once: a touch
 * on its holder view dismisses it, and it is made focusable. After that, each click shows it at
 * the top of the window, or dismisses it if it is already showing.
 */
package com.talretor.hb.app.ui;

import android.view.Gravity;
import android.view.View;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.view.MenuPopupWindow;

/**
 * 拨号面板弹出菜单点击监听器
 *
 */
class DialPanelPopupClickListener implements View.OnClickListener {

	final MaxVoipDialPanel panel;

	DialPanelPopupClickListener(MaxVoipDialPanel panel){
       this.panel = panel;
    }

    @Override
    public void onClick(View view)
    {
    	if (MaxVoipDialPanel.popupMenu == null){
    		MaxVoipDialPanel.popupMenu = new MenuPopupWindow(panel);
    		MaxVoipDialPanel.popupMenu.getContentView().findViewById(R.id.v_menu_holder).setOnTouchListener(new DialPanelPopupDismissListener(this));
    		MaxVoipDialPanel.popupMenu.setFocusable(true);
    	}
    	if (!MaxVoipDialPanel.popupMenu.isShowing()){
            // showAtLocation uses the anchor view only to find its window, so Gravity.TOP with
            // offsets 0,0 places the popup at the window's top, not under the view.
            MaxVoipDialPanel.popupMenu.showAtLocation((View) this.panel.findViewById(R.id.im_search_popupmenu), Gravity.TOP, 0, 0);
    	} else {
    		MaxVoipDialPanel.popupMenu.dismiss();
    	}
    }
}
