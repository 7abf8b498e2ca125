package com.talretor.hb.app.ui.activity;

import android.view.View;

class RecordBackClick implements View.OnClickListener {
	final DirectDialingRecordActivity activity;

	RecordBackClick(DirectDialingRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
