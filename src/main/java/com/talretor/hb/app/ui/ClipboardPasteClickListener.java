/*
 * Pastes a phone number from the clipboard into the static dial input. Empty content gets a toast,
 * and so does content that fails ChatOpener.isPhoneNumber after normalization; in both cases the
 * input is left untouched. A valid number replaces the input text, and the suggestions are
 * refreshed.
 */
package com.talretor.hb.app.ui;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.talretor.hb.app.util.ChatOpener;
import com.talretor.hb.app.util.PhoneNumberUtil;

/**
 * 剪贴板粘贴点击监听器
 *
 */
class ClipboardPasteClickListener implements View.OnClickListener {

	final MaxVoipDialPanel panel;

	ClipboardPasteClickListener(MaxVoipDialPanel panel){
       this.panel = panel;
    }

    @SuppressWarnings("deprecation")
	@Override
    public void onClick(View view){
    	// This uses the deprecated android.text.ClipboardManager, hence the suppression, and its
    	// getText returns null when the clipboard holds no text.
    	ClipboardManager cp = (ClipboardManager)this.panel.getSystemService(Context.CLIPBOARD_SERVICE);    
    	CharSequence content = cp.getText();
    	if (content == null || content.length() == 0){
    		Toast.makeText(this.panel.context, "粘贴板没内容", Toast.LENGTH_SHORT).show();
    	} else if (!ChatOpener.isPhoneNumber(PhoneNumberUtil.normalizePhone(content + ""))){
    		Toast.makeText(this.panel.context, "粘贴板的内容不是手机号", Toast.LENGTH_SHORT).show();
    	} else {
    		MaxVoipDialPanel.dialInput.setText(PhoneNumberUtil.normalizePhone(content + ""));
    		this.panel.updateSuggestions();
    	}
    }
}
