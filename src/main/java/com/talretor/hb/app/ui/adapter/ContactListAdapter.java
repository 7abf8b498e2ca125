package com.talretor.hb.app.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.widget.Filter;
import android.widget.Filterable;

import com.talretor.hb.app.util.ContactInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Search list of contacts (mode 48). The filter matches the text against each contact's name
 * (ignoring case), phones, account and aliases, and posts the matches to the handler as resultWhat;
 * the receiver shows them with setItems and setFilter.
 */
public class ContactListAdapter extends ContactInfoAdapter implements Filterable {

	private final List<ContactInfo> source;
	private final int resultWhat;
	private Filter filter;

	public ContactListAdapter(Context context, List<ContactInfo> items, boolean chatMode, Handler handler,
			int resultWhat, int mode, int subMode) {
		super(context, new ArrayList<ContactInfo>(), chatMode, mode, handler);
		this.source = new ArrayList<ContactInfo>(items);
		this.resultWhat = resultWhat;
		this.subMode = subMode;
	}

	static boolean matches(ContactInfo info, String text) {
		if (info.name != null && info.name.toLowerCase().contains(text)) {
			return true;
		}
		if (info.account != null && info.account.contains(text)) {
			return true;
		}
		for (String phone : info.phones) {
			if (phone != null && phone.contains(text)) {
				return true;
			}
		}
		for (String alias : info.aliases) {
			if (alias != null && alias.toLowerCase().contains(text)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					String text = constraint == null ? "" : constraint.toString().trim().toLowerCase();
					List<ContactInfo> found = new ArrayList<ContactInfo>();
					for (ContactInfo info : source) {
						if (matches(info, text)) {
							found.add(info);
						}
					}
					FilterResults results = new FilterResults();
					results.values = found;
					results.count = found.size();
					return results;
				}

				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {
					if (handler != null) {
						handler.obtainMessage(resultWhat, results.values).sendToTarget();
					}
				}
			};
		}
		return filter;
	}
}
