/*
 * Commits the mode chosen in the call-mode dialog. It writes panel.callMode to the preferences
 * under "call_mode", copies it into MaxApplication.callMode, refreshes the mode label and closes
 * the dialog.
 */
package com.talretor.hb.app.ui;

import android.content.SharedPreferences;
import android.view.View;

import alvoVan.max.project.im.MaxApplication;

/**
 * 通话模式保存监听器
 *
 */
class CallModeSaveClickListener implements View.OnClickListener {

	final MaxVoipDialPanel panel;

	CallModeSaveClickListener(MaxVoipDialPanel panel){
       this.panel = panel;
    }

    @Override
    public void onClick(View view){
    	// A click is ignored until the dialog exists, and DialPadClickListener creates the dialog
    	// on the first mode-button press.
    	if (this.panel.callModeDialog != null){
            SharedPreferences.Editor editor = this.panel.callModePrefs.edit();
            editor.putInt("call_mode", this.panel.callMode);
            // commit() writes synchronously, so the stored mode is on disk before the dialog
            // closes.
            editor.commit();
            MaxApplication.callMode = this.panel.callMode;
    		this.panel.refreshCallModeText();
    		this.panel.callModeDialog.dismiss();
    	}
    }
}
