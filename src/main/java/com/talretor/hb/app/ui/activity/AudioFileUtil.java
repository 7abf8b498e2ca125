package com.talretor.hb.app.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** The nickname field's watcher: shows the save button only while a name is typed. */
class AudioFileUtil implements TextWatcher {
	final HBEditNameApp activity;

	AudioFileUtil(HBEditNameApp activity) {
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
