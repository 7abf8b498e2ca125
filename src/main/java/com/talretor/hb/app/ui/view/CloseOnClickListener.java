package com.talretor.hb.app.ui.view;

import android.view.View;

final class CloseOnClickListener implements View.OnClickListener {
	public CloseOnClickListener() {
	}

	@Override
	public void onClick(View v) {
		FloatView.hide();
	}
}
