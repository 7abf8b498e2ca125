/*
 * Feeds the address book list from the activity's contacts field, which the adapter reads and
 * replaces instead of keeping its own list. Each row shows the name with the search keyword
 * colored, the first phone number and an avatar, plus a check icon in select mode. Filtering goes
 * through a lazily created ContactFilter that writes its result back into that same field. Each
 * bound row gets a new click listener that carries its position.
 */
package com.talretor.hb.app.ui.activity;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.ContactInfo;
import com.talretor.hb.app.util.ImageLoader;

import java.util.List;

public class ContactAdapter extends BaseAdapter implements Filterable {
	final AddressBookApp activity;
	
	public ContactAdapter(AddressBookApp activity) {
		this.activity = activity;
	}

	/**
	 * Holder of the row bound most recently; every getView call reassigns it.
	 */
	private ContactViewHolder2 holder;
	/**
	 * Name of the contact bound last; highlightKeyword colors this text, so getView sets it before
	 * calling.
	 */
	private String lastKeyword;

	private SpannableStringBuilder buildHighlightedText(int foregroundColor, String string, int start, int end) {
		SpannableStringBuilder ssb = new SpannableStringBuilder(string);
		ssb.setSpan(new ForegroundColorSpan(foregroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ssb;
	}

	private void highlightKeyword(TextView nameView, ContactInfo contact) {
		String string = lastKeyword;
		// Matching is case-sensitive and only the first occurrence is colored: name "Anna" with
		// keyword "n" colors index 1 up to 2.
		if (string != null && string.contains(activity.keyword)) {
			int highlightColor = Color.parseColor("#015FA6");
			int start = string.indexOf(activity.keyword);
			int end = string.indexOf(activity.keyword) + activity.keyword.length();
			SpannableStringBuilder ssb = buildHighlightedText(highlightColor, string, start, end);
			nameView.setText(ssb);
		} else {
			nameView.setText(string);
		}
	}
	
	boolean isContactSelected(int id) {
		if(activity.selectedContacts.containsKey(id)) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the first index whose nickname equals startLetter ignoring case, or -1 when none
	 * does or contacts is null.
	 */
	public int findContactIndex(final String startLetter) {
		if (null != activity.contacts) {
			for (int i = 0; i < activity.contacts.size(); i++) {
				ContactInfo contact = activity.contacts.get(i);
				if (contact.nickname != null){
					String last = contact.nickname;
					if (last.equalsIgnoreCase(startLetter)) {
						return i;
					}
				}
			}
		}
		return -1;
	}

	public void setContacts(List<ContactInfo> contacts) {
		activity.contacts = contacts;
	}

	public int getCount() {
		return activity.contacts.size();
	}

	private ContactFilter filter;

	public Filter getFilter() {
		if (filter == null) {
			filter = new ContactFilter(this);
		}
		return filter;
	}

	public Object getItem(int position) {
		return activity.contacts.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// New rows are inflated and their views looked up once; recycled rows get their holder
		// back from the view tag.
		if (convertView == null) {
			holder = new ContactViewHolder2(this);
			convertView = LayoutInflater.from(activity).inflate(R.layout.address_book_item_view, null);
			holder.avatarView = (ImageView)convertView.findViewById(R.id.avatar);
			holder.nameView = (TextView)convertView.findViewById(R.id.name_tv);
			holder.phoneView = (TextView)convertView.findViewById(R.id.phone_tv);
			holder.itemLayout = (LinearLayout)convertView.findViewById(R.id.item_layout);
			holder.checkIcon = (ImageView)convertView.findViewById(R.id.check_icon);
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder2)convertView.getTag();
		}
		
		ContactInfo contact = activity.contacts.get(position);
		//系统通讯录联系人多选
		if(activity.selectMode) {
			// The icon follows isContactSelected, which is keyed by the contact's sourceType like
			// the selection map.
			holder.checkIcon.setVisibility(View.VISIBLE);
			holder.checkIcon.setBackgroundResource(isContactSelected(contact.sourceType) ? R.drawable.choosed : R.drawable.unchoosed);
			activity.refreshSelection();
		}

		if (contact != null) {
			lastKeyword = contact.name;
			// Shows the first phone number, so each contact needs at least one.
			holder.phoneView.setText(contact.phones.get(0));
			if (null != activity.keyword && !"".equals(activity.keyword)) {
				highlightKeyword(holder.nameView, contact);
			} else {
				holder.nameView.setText(lastKeyword);
			}
			
			ImageLoader.getInstance(activity).display(holder.avatarView, contact, activity.avatarOptions);
		}

		// The contact rides on the layout's tag for select-mode clicks; the listener also captures
		// position for opening a chat.
		holder.itemLayout.setTag(contact);
		holder.itemLayout.setOnClickListener(new ContactClickListener(this, position));

		return convertView;
	}
}
