package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.ContactInfo;

import alvoVan.max.db.model.ChatMessage;

import java.util.List;

/**
 * Rows of the direct-dial call-record picker: the contact's name (else the record's), the number
 * and the time. A tap sends the number back as extra PHONE.
 */
class RecordAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	final Context context;
	final Activity activity;
	final List<ChatMessage> records;
	final List<ContactInfo> contacts;

	RecordAdapter(Context context, Activity activity, List<ChatMessage> records, ListView listView,
			List<ContactInfo> contacts) {
		this.context = context;
		this.activity = activity;
		this.records = records;
		this.contacts = contacts;
		listView.setOnItemClickListener(this);
	}

	private String nameOf(String phone) {
		for (ContactInfo contact : contacts) {
			if (contact.phones.contains(phone)) {
				return contact.name;
			}
		}
		return null;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.direct_dialing_item, parent, false);
		ChatMessage record = records.get(position);
		String name = nameOf(record.getReceiver());
		((TextView) row.findViewById(R.id.direct_dialing_item_name)).setText(name != null ? name : record.getSender());
		((TextView) row.findViewById(R.id.direct_dialing_item_phone)).setText(record.getReceiver() + "  " + record.getUrl());
		return row;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		data.putExtra("PHONE", records.get(position).getReceiver());
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
