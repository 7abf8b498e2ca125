/*
 * Handles the activity's two buttons: open triggers download-or-install and then closes, while
 * close just closes. Either way the clicked view is disabled, so a second tap does nothing.
 */
package com.talretor.hb.app.ui;

import android.view.View;

import com.talretor.hb.app.R;

class Qihoo360ClickListener implements View.OnClickListener{
	final Qihoo360Activity activity;
	Qihoo360ClickListener(Qihoo360Activity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.open_btn:
				activity.downloadOrInstall();
				activity.closeActivity();
				view.setEnabled(false);
				break;
			case R.id.close_text:
				activity.closeActivity();
				view.setEnabled(false);
				break;
		}
	}
}
