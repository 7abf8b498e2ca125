package com.talretor.hb.app.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 拨号输入变化时刷新拨号盘各区域的显示
 */
class SearchTextWatcher implements TextWatcher {

	final MaxVoipDialPanel panel;

	SearchTextWatcher(MaxVoipDialPanel panel) {
		this.panel = panel;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		panel.updateLayoutVisibility();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
