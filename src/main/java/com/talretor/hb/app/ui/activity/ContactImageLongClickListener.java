/*
 * On long press of a contact-side voice message, stores the message as the activity's extraData
 * and shows a one-item menu whose choice is posted to messageHandler with code 5425.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;

import com.talretor.hb.app.util.DialogHelper;

import java.util.HashMap;

class ContactImageLongClickListener implements View.OnLongClickListener {
	final ContactImageHolder holder;
	final HashMap message;

	ContactImageLongClickListener(ContactImageHolder holder, HashMap message) {
		this.holder = holder;
		this.message = message;
	}

	@Override
	public boolean onLongClick(View v) {
		holder.adapter2.chatActivity.extraData = message;
		String[] pendingItems = new String[] { "删除" };
		holder.adapter2.chatActivity.alertDialog = DialogHelper.showListDialog(
				holder.adapter2.chatActivity, holder.adapter2.chatActivity.messageHandler, "功能选项",
				pendingItems, 5425);
		// Returning true consumes the press, so no click follows it.
		return true;
	}
}
