package com.talretor.hb.app.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps the direct-dial number plain: a pasted number loses its spaces and dashes. */
class DirectDialingTextWatcher implements TextWatcher {
	final DirectDialingActivity activity;

	DirectDialingTextWatcher(DirectDialingActivity activity) {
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
		String text = s.toString();
		String plain = text.replaceAll("[ -]", "");
		if (!plain.equals(text)) {
			activity.phoneInput.setText(plain);
			activity.phoneInput.setSelection(plain.length());
		}
	}
}
