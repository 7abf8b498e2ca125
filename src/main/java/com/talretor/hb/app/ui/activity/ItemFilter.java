/*
 * Filters the invite adapter's contacts by a typed string and pushes the matching list back into
 * the adapter and its invite screen. On the first filter pass it snapshots the adapter's current
 * contacts, and every later pass searches that snapshot, not the already narrowed list. A contact
 * matches on name, then on the joined phone array, then on each entry of its phone list.
 */
package com.talretor.hb.app.ui.activity;

import android.widget.Filter;

import com.talretor.hb.app.util.ContactInfo;

import java.util.ArrayList;
import java.util.Arrays;

class ItemFilter extends Filter {
	final InviteContactAdapter adapter;
	/**
	 * Full contact snapshot, null until the first filter pass; it lets a shorter or cleared query
	 * widen the results again.
	 */
	private ArrayList<ContactInfo> items = null;

	ItemFilter(InviteContactAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	protected FilterResults performFiltering(CharSequence constraint) {

		FilterResults results = new FilterResults();

		// Taken once, so filters never run against an already filtered adapter list.
		if (items == null) {
			items = new ArrayList<ContactInfo>(adapter.contacts); 
		}

		// A null or empty query returns the whole snapshot unchanged.
		if (constraint != null && constraint.length() != 0) {

			String filterString = constraint.toString().toLowerCase();

			ArrayList<ContactInfo> contactList = items;

			//执行匹配
			int count = contactList.size();
			ArrayList<ContactInfo> newList =
					new ArrayList<ContactInfo>(count);

			for (ContactInfo contact : contactList) {
				
				if(contact == null)
					continue;
				
				// Names are lower-cased like the query, so the match ignores case; "AN" finds
				// "Anna".
				if(contact.name != null && contact.name.toLowerCase().contains(filterString)) {
					newList.add(contact);
					continue;
				}
				
				else if (contact.phoneArray != null && Arrays.toString(contact.phoneArray).contains(filterString)) {
					newList.add(contact);
					continue;
				} else {
					for(String s : contact.phones) {
						if(s.contains(filterString)) {
							newList.add(contact);
							break;
						}
					}
				
				}
			}
			results.values = newList;
			results.count = newList.size();
		} else {
			results.values = items;
			results.count = items.size();
		}
		return results;
	}

	@Override
	protected void publishResults(CharSequence arg0, final FilterResults results) {
		// A non-null result replaces the adapter's contacts and is handed to the invite screen as
		// well.
		if((ArrayList<ContactInfo>)results.values != null) {
			adapter.contacts = (ArrayList<ContactInfo>)results.values;
			adapter.invite.updateContactList(adapter.contacts);
		}

		// An empty result invalidates the list and a non-empty one redraws it.
		if(results.count > 0) {
			adapter.notifyDataSetChanged();
		}
		else {
			adapter.notifyDataSetInvalidated();
		}
	}
}
