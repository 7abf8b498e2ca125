/*
 * Turns the paging messages posted by UseAppClickListener into showPrevious or showNext calls; any
 * other value is ignored.
 */
package com.talretor.hb.app.ui.activity;

import android.os.Handler;
import android.os.Message;

class UseAppHandler extends Handler {

	final HBUseApp activity;

	UseAppHandler(HBUseApp activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.showPrevious();
		} else if (msg.what == 2) {
			activity.showNext();
		}
	}

}
