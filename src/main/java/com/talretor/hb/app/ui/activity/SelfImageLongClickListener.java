/*
 * On long press of a self-side voice message, saves it as extraData and shows a one-item menu
 * posted to messageHandler as code 5425, which deletes the message from the database and the list.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;

import com.talretor.hb.app.util.DialogHelper;

import java.util.HashMap;

class SelfImageLongClickListener implements View.OnLongClickListener {
	final SelfImageHolder holder;
	final HashMap message;

	SelfImageLongClickListener(SelfImageHolder holder, HashMap message) {
		this.holder = holder;
		this.message = message;
	}

	@Override
	public boolean onLongClick(View v) {
		holder.adapter3.chatActivity.extraData = message;
		String[] pendingItems = new String[] { "删除" };
		holder.adapter3.chatActivity.alertDialog = DialogHelper.showListDialog(
				holder.adapter3.chatActivity, holder.adapter3.chatActivity.messageHandler, "功能选项",
				pendingItems, 5425);
		return true;
	}
}
