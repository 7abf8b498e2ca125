/*
 * On long press opens an input dialog asking for a number, passing the activity's handler and code
 * 4097 so the entry can be posted back.
 */
package com.talretor.hb.app.ui.activity;

import android.content.Context;
import android.view.View;
import android.view.View.OnLongClickListener;

import com.talretor.hb.app.util.DialogHelper;

class SpringTransportLongClickListener implements OnLongClickListener {
	final SpringTransportApp	app;

	SpringTransportLongClickListener(SpringTransportApp app){
		this.app = app;
	}

	@Override
	public boolean onLongClick(View v) {
		Context context = app;
		DialogHelper.showInputDialog(context, app.handler, "请输入号码", null, 4097);
		// Returning false leaves the long press unconsumed, so the normal click can still fire on
		// release.
		return false;
	}
}
