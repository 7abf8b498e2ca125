/*
 * Flags the application's contacts as changed on every content change. Outside multi-select mode
 * it reschedules message 40 on the dial panel's UI handler. Inside multi-select mode it adjusts
 * the panel's selection count instead.
 */
package com.talretor.hb.app.ui;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

import alvoVan.max.project.im.MaxApplication;

class DialPanelContentObserver extends ContentObserver{
	final MaxVoipDialPanel panel;
	public DialPanelContentObserver(MaxVoipDialPanel panel,Context context,Handler handler) {
		super(handler);
		this.panel = panel;
	}
	
	@Override
    public boolean deliverSelfNotifications() {
        return super.deliverSelfNotifications();
    }

    @Override
    public void onChange(boolean selfChange) {
    	MaxApplication.getInstance().contactsChanged = true;
    	if (!panel.multiSelectMode) {
			panel.uiHandler.removeMessages(40);
			// Removing the pending 40 first debounces bursts of changes, so only the last change
			// in a 5000 ms window posts it. For example, changes at 0 s and 3 s give one message
			// at 8 s.
			panel.uiHandler.sendEmptyMessageDelayed(40, 5000);
		} else {
			// With a count of 1, multi-select mode is switched off instead of decrementing, so
			// selectedCount stays 1 rather than reaching 0.
			if (panel.selectedCount == 1)
				panel.multiSelectMode = false;
			else
				panel.selectedCount--;
		}
    }
}
