/*
 * Shows recent call records for direct dialing. onCreate passes ContactCache's recent records,
 * ContactManager's contacts, this activity and the list view to a RecordAdapter. The back bar is
 * handled by RecordBackClick.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.session.ContactCache;
import com.talretor.hb.app.session.ContactManager;

public class DirectDialingRecordActivity extends Activity {

	private ListView recordList;
	
	private RecordAdapter recordAdapter;

	private ContactCache recordManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.direct_dialing_record_main_layout);
		((TextView) findViewById(R.id.tv_title)).setText("请选择直拨号码");

		recordList = (ListView) findViewById(R.id.contactsListView);
		// 初始化通话记录数据
		recordManager = ContactCache.getInstance(this);
		// Records and contacts are fetched once, at creation. The adapter also gets the ListView
		// itself.
		recordAdapter = new RecordAdapter(this, this,
				recordManager.getRecentRecords(), recordList, ContactManager.getInstance(this).getContacts());

		recordList.setAdapter(recordAdapter);

		findViewById(R.id.title_bar_left_layout).setOnClickListener(
				new RecordBackClick(this));
	}

}
