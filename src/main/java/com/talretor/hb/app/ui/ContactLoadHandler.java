package com.talretor.hb.app.ui;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

/**
 * 用拨号盘上的号码新建系统联系人，结果以37回到拨号盘
 */
class ContactLoadHandler implements View.OnClickListener {

	final MaxVoipDialPanel panel;

	ContactLoadHandler(MaxVoipDialPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.pendingNumber = MaxVoipDialPanel.dialInput.getText().toString();
		Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
		intent.putExtra(ContactsContract.Intents.Insert.PHONE, panel.pendingNumber);
		panel.startActivityForResult(intent, 37);
	}
}
