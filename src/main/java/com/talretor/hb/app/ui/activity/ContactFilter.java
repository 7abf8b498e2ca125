/*
 * Filters the address book on a background thread and publishes the result into the activity's
 * contacts field. On first use it copies the current contacts and filters that copy every time, so
 * both narrowing and widening start from the full list. A contact matches if one of these contains
 * the query, checked in order until one hits: the name, the space-joined phoneArray entries, the
 * string of their first characters, or any phone number.
 */
package com.talretor.hb.app.ui.activity;

import android.widget.Filter;

import com.talretor.hb.app.util.ContactInfo;

import java.util.ArrayList;
import java.util.List;

class ContactFilter  extends Filter {
	final ContactAdapter adapter;

	// 保存初始的联系人列表
	private ArrayList<ContactInfo> allContacts = null;

	ContactFilter(ContactAdapter adapter) {
		this.adapter = adapter;
	}

	protected FilterResults performFiltering(CharSequence prefix) {
		FilterResults results = new FilterResults();

		// The copy is made once per filter instance, so later changes to the activity's contacts
		// are not seen.
		if (allContacts == null) {
			allContacts = new ArrayList<ContactInfo>(this.adapter.activity.contacts);
		}

		// A null or empty query gives back the whole copy.
		if (prefix == null || prefix.length() == 0) {
			results.values = allContacts;
			results.count = allContacts.size();

		} else {
			// The prefix, the name, the joined entries and the initials are lowercased before
			// matching.
			String prefixString = prefix.toString().toLowerCase();

			List<ContactInfo> values = allContacts;
			int count = values.size();
			ArrayList<ContactInfo> newValues = new ArrayList<ContactInfo>(
					count);

			for (int i = 0; i < count; i++) {
				ContactInfo value = (ContactInfo) values.get(i);
				if (value != null) {
					StringBuffer strBuffOnlyFullSpell = null;
					StringBuffer strBuffOnlyFirstLetter = null;
					strBuffOnlyFullSpell = new StringBuffer();
					strBuffOnlyFirstLetter = new StringBuffer();
					// Entries {"ab","cd"} give "ab cd " and "ac", so the queries "b c" and "ac"
					// both match.
					if(value.phoneArray != null){
						for (int j = 0; j < value.phoneArray.length; j++) {
							strBuffOnlyFullSpell.append(value.phoneArray[j] + " ");
							if (value.phoneArray[j].length() > 0) {
								strBuffOnlyFirstLetter.append(value.phoneArray[j].charAt(0));
							}
						}
					}
					if (value.name != null
							&& value.name.toLowerCase().contains(prefixString)) {
						newValues.add(value);
						continue;
					}
					if (strBuffOnlyFullSpell.length() > 0) {
						if (strBuffOnlyFullSpell.toString().toLowerCase()
								.contains(prefixString)) {
							newValues.add(value);
							continue;
						}
					}
					if (strBuffOnlyFirstLetter.length() > 0) {
						if (strBuffOnlyFirstLetter.toString().toLowerCase()
								.contains(prefixString)) {
							newValues.add(value);
							continue;
						}
					}
					// 最后若直接键入手机号码进行过滤
					for (String number : value.phones) {
						// Numbers are not lowercased; they are compared with the lowercased query.
						if (number.contains(prefixString)) {
							newValues.add(value);
							break;
						}
					}
				}
			}

			results.values = newValues;
			results.count = newValues.size();
		}

		return results;
	}

	@SuppressWarnings("unchecked")
	protected void publishResults(CharSequence constraint, FilterResults results) {
		// The search text becomes the keyword that getView highlights, and the filtered list
		// replaces the activity's contacts.
		if((ArrayList<ContactInfo>)results.values != null) {
			this.adapter.activity.keyword = this.adapter.activity.searchInput.getText().toString();
			this.adapter.activity.contacts = (ArrayList<ContactInfo>) results.values;
			this.adapter.activity.adapter.setContacts(this.adapter.activity.contacts);
			this.adapter.activity.adapter.notifyDataSetChanged();
		}
		// An empty result invalidates the data set rather than just signalling a change.
		if (results.count > 0) {
			this.adapter.notifyDataSetChanged();
		} else {
			this.adapter.notifyDataSetInvalidated();
		}
	}
}
