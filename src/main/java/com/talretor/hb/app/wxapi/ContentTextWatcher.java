package com.talretor.hb.app.wxapi;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows in the title how many characters the Weibo post may still take (140 at most).
 */
class ContentTextWatcher implements TextWatcher {
	final HBTencenContentText activity;

	ContentTextWatcher(HBTencenContentText activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.shareTitle.setText("还可以输入" + (140 - s.length()) + "字");
	}
}
