package com.talretor.hb.app.ui;

import android.view.View;

/**
 * 清空联系人搜索框
 */
class ClearClickListener implements View.OnClickListener {

	final MaxVoipDialPanel panel;

	ClearClickListener(MaxVoipDialPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.searchInput.setText("");
	}
}
