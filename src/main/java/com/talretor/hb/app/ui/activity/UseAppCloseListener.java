/*
 * Finishes HBUseApp when the back button is clicked; clicks on other views are ignored.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.talretor.hb.app.R;

class UseAppCloseListener implements OnClickListener {
	final HBUseApp activity;

	UseAppCloseListener(HBUseApp activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			activity.finish();
			break;
		}
	}

}
