/*
 * Callback told when the splash popup has been dismissed; it is registered through
 * PopupAnimator.setDismissCallback.
 */
package com.talretor.hb.app.ui;

public interface PopupDismissCallback {
	void onPopupDismissed();
}
