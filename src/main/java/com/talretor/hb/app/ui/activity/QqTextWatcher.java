package com.talretor.hb.app.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** Shows the save button only while a QQ number is typed. */
class QqTextWatcher implements TextWatcher {
	final HBEditQQActivity activity;

	QqTextWatcher(HBEditQQActivity activity) {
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
		View save = activity.findViewById(com.talretor.hb.app.R.id.ok);
		if (save != null) {
			save.setEnabled(s.length() > 0);
		}
	}
}
