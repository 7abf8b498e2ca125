/*
 * Places a call when a contact detail field is tapped: if ContactManager.isEightDigits accepts the
 * field's text, it makes a free call to the contact's account; otherwise it makes a smart call to
 * the text itself.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.talretor.hb.app.session.ContactManager;
import com.talretor.hb.app.util.CallManager;

class ContactFieldClickListener implements OnClickListener {

	final MaxContactDetail detail;

	ContactFieldClickListener(MaxContactDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		// The row's holder is expected in the view's tag.
		ContactViewHolder vho = (ContactViewHolder) v.getTag();
		String number = vho.nameView.getText().toString();
		if (ContactManager.isEightDigits(number)) {
			CallManager.freeCall(detail.context, detail.contact.account);
		} else {
			CallManager.smartCall(detail.context, number);
		}
	}
}
