package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.talretor.hb.app.util.ContactInfo;

/**
 * The chat partner's card, opened from the chat's info button with the "CONTACT" extra: name,
 * account and phone numbers.
 */
public class ContactInfoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ContactInfo contact = (ContactInfo) getIntent().getSerializableExtra("CONTACT");
		TextView text = new TextView(this);
		if (contact != null) {
			String card = (contact.name == null ? "" : contact.name) + "\n" + contact.account;
			for (String phone : contact.phones) {
				card += "\n" + phone;
			}
			text.setText(card);
		}
		setContentView(text);
	}
}
