package com.talretor.hb.app.ui.activity;

import android.view.View;

/**
 * The title bar's back area leaves like the back key: with RESULT_OK only after an edit.
 */
class FindTreasureBackListener implements View.OnClickListener {
	final FindTreasureSettingActivity activity;

	FindTreasureBackListener(FindTreasureSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.isDataChanged()) {
			activity.setResult(-1, activity.getIntent());
		}
		activity.finish();
	}
}
