/*
 * Click handler that calls shareToTencent on the composing activity it was given.
 */
package com.talretor.hb.app.wxapi;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
	final HBTencenContentText activity;

	ShareClickListener(HBTencenContentText activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareToTencent();
	}

}
