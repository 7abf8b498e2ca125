package com.talretor.hb.app.ui;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

/**
 * 把拨号盘上的号码加到已有的系统联系人，结果以38回到拨号盘
 */
class SearchFooterClickListener implements View.OnClickListener {

	final MaxVoipDialPanel panel;

	SearchFooterClickListener(MaxVoipDialPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.pendingNumber = MaxVoipDialPanel.dialInput.getText().toString();
		Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
		intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
		intent.putExtra(ContactsContract.Intents.Insert.PHONE, panel.pendingNumber);
		panel.startActivityForResult(intent, 38);
	}
}
