package com.talretor.hb.app.ui.activity;

import android.view.View;

class ContactBackClick implements View.OnClickListener {
	final DirectDialingContactActivity activity;

	ContactBackClick(DirectDialingContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
