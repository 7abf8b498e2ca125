/*
 * Forwards the popup window's dismissal to the animator's dismiss callback, which must already be
 * set when the popup closes.
 */
package com.talretor.hb.app.ui;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	final PopupAnimator popup;
	PopupDismissListener(PopupAnimator popup){
		this.popup = popup;
	}
	@Override
	public void onDismiss() {
		popup.dismissCallback.onPopupDismissed();
	}
}
