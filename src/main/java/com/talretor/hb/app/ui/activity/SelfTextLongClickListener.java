/*
 * On long press of a self-side text, stores it as extraData and shows a two-item list; under
 * MessageHandler code 5424, item 0 copies the CONTENT entry and item 1 deletes the message.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;

import com.talretor.hb.app.util.DialogHelper;

import java.util.HashMap;

class SelfTextLongClickListener implements View.OnLongClickListener {
	final SelfTextHolder holder;
	final HashMap obj;

	SelfTextLongClickListener(SelfTextHolder holder, HashMap obj) {
		this.holder = holder;
		this.obj = obj;
	}

	@Override
	public boolean onLongClick(View v) {
		holder.adapter5.chatActivity.extraData = obj;
		String[] items = { "复制", "删除" };
		holder.adapter5.chatActivity.alertDialog = DialogHelper.showListDialog(
				holder.adapter5.chatActivity, holder.adapter5.chatActivity.messageHandler,
				"功能选项", items, 5424);
		return true;
	}
}
