package com.talretor.hb.app.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.ContactInfo;

import java.util.List;
import java.util.Map;

/**
 * Rows of the direct-dial contact picker: name and first number, with the letter heading on the
 * first row of each letter. A tap offers the contact's numbers.
 */
class DirectDialingContactAdapter extends BaseAdapter {
	final DirectDialingContactActivity activity;
	final List<ContactInfo> contacts;
	private Map<String, Integer> letterIndex;

	DirectDialingContactAdapter(DirectDialingContactActivity activity, List<ContactInfo> contacts) {
		this.activity = activity;
		this.contacts = contacts;
	}

	void setLetterIndex(Map<String, Integer> letterIndex) {
		this.letterIndex = letterIndex;
	}

	/** The first row of the letter, or -1. */
	int findPosition(String letter) {
		Integer position = letterIndex == null ? null : letterIndex.get(letter);
		return position == null ? -1 : position;
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(activity).inflate(R.layout.direct_dialing_item, parent, false);
		final ContactInfo contact = contacts.get(position);
		String letter = contact.nickname == null ? "#" : contact.nickname.toUpperCase();
		TextView letterView = (TextView) row.findViewById(R.id.direct_dialing_item_letter);
		letterView.setText(letter);
		letterView.setVisibility(findPosition(letter) == position ? View.VISIBLE : View.GONE);
		((TextView) row.findViewById(R.id.direct_dialing_item_name)).setText(contact.name);
		((TextView) row.findViewById(R.id.direct_dialing_item_phone)).setText(
				contact.phones.isEmpty() ? "" : contact.phones.get(0));
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DirectDialingContactActivity.showPhoneChooser(activity, contact);
			}
		});
		return row;
	}
}
