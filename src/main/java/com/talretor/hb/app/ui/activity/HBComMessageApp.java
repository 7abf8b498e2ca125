package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.session.ImageLoader;
import com.talretor.hb.app.ui.view.RoundImageView;
import com.umeng.a.b_2;

import alvoVan.max.db.model.UserProfile;
import alvoVan.max.db.records.CallRecordDao;
import alvoVan.max.db.records.MessageDao;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.project.im.message.MessageInfo;

import java.util.List;

/**
 * Lists conversations as rows inflated into a vertical header view above the adapter-backed list.
 * The header rows come from loadChats; the adapter shows the sessions.
 */
public class HBComMessageApp extends Activity {
	MessageListAdapter adapter;
	ListView listView;
	Context context;
	private List<MessageInfo> chats;
	LinearLayout headerLayout;
	NotificationManager notificationManager;
	List<UserProfile> sessions;
	private BroadcastReceiver receiver = new MessageBroadcastReceiver(this);
	private AdapterView.OnItemClickListener itemClickListener = new MessageItemClickListener(this);
	private LocalBroadcastManager broadcastManager;

	private void initViews() {
		((TextView) this.findViewById(R.id.title)).setText("信息");
		listView = (ListView) this.findViewById(R.id.list_view);
		this.findViewById(R.id.back).setVisibility(View.VISIBLE);
		ImageView btnEdit = (ImageView) findViewById(R.id.iv_edit);
		btnEdit.setVisibility(View.VISIBLE);
		this.findViewById(R.id.iv_edit_cxll).setVisibility(View.GONE);
		btnEdit.setOnClickListener(new MessageChatClickListener(this));
	}

	/**
	 * Rebuilds every header row from MessageDao on each call. Clearing the header first keeps
	 * repeated calls from onResume from stacking duplicate rows.
	 */
	final void loadChats() {
		chats = MessageDao.loadMessages(context);
		headerLayout.removeAllViews();
		for (int i = 0; i < chats.size(); i++) {
			MessageInfo tmp = chats.get(i);
			// Entries that are null or have an empty icon are skipped. getIcon is what the row
			// shows as its name.
			if (tmp == null) {
				continue;
			}
			if (tmp.getIcon() == null || tmp.getIcon().equals("")) {
				continue;
			}
			String key = tmp.getKey();
			View v = LayoutInflater.from(context).inflate(R.layout.sessions_list_item, null, false);
			TextView unread = (TextView) v.findViewById(R.id.tv_unread_count);
			// A positive count shows the badge. Zero or less hides it, so a reused layout never
			// keeps a stale number.
			int count = MaxApplication.getUnreadCount(key);
			// 显示未读消息
			if (count > 0) {
				unread.setVisibility(View.VISIBLE);
				unread.setText(count + "");
			} else {
				unread.setVisibility(View.GONE);
			}
			TextView name = (TextView) v.findViewById(R.id.tv_name);
			TextView lastestmsg = (TextView) v.findViewById(R.id.tv_message);
			RoundImageView head = (RoundImageView) v.findViewById(R.id.iv_avatar);
			TextView time = (TextView) v.findViewById(R.id.tv_time);
			if (tmp.getBigPicture() == null || "".equals(tmp.getBigPicture())) {
			} else {

				// The tag and the load key are the same string, the picture plus the row index
				// (e.g. "a.png" at row 3 gives "a.png3"). Rows sharing a picture therefore still
				// get distinct keys.
				head.setTag(tmp.getBigPicture() + i);
				ImageLoader.getInstance().load(tmp.getBigPicture() + i, tmp.getBigPicture(), new MessageIconLoadCallback(this));// 设置头像
			}
			name.setText(tmp.getIcon());
			lastestmsg.setText(tmp.findShowMessageText());
			time.setText(CallRecordDao.formatTime(tmp.getDate()));
			// Concatenating with "" turns a null key into the text "null" rather than a null tag.
			v.setTag("" + key);

			v.setOnClickListener(new MessageTabClickListener(this));
			v.setOnLongClickListener(new MessageLongClickListener(this));
			headerLayout.addView(v);
		}
	}

	final void loadSessions() {
		sessions = MessageDao.loadSessions(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sessions_list);
		context = this;

		broadcastManager = LocalBroadcastManager.getInstance(MaxApplication.getAppContext());
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// One receiver serves four actions. The single unregisterReceiver call in onDestroy
		// removes all four registrations.
		broadcastManager.registerReceiver(receiver, new IntentFilter("IM_ACTION"));
		broadcastManager.registerReceiver(receiver, new IntentFilter("PUSH_ACTION"));
		broadcastManager.registerReceiver(receiver, new IntentFilter("reset_data"));
		broadcastManager.registerReceiver(receiver, new IntentFilter("updateUnreadMsg"));
		initViews();
		loadSessions();
		adapter = new MessageListAdapter(this);
		// The header must exist before onResume calls loadChats. It is added before setAdapter,
		// which older ListView versions require.
		headerLayout = new LinearLayout(this);
		headerLayout.setOrientation(LinearLayout.VERTICAL);
		listView.addHeaderView(headerLayout);
		listView.setAdapter(adapter);
		listView.requestFocus();
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnItemLongClickListener(new MessageItemLongClickListener(this));
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(MaxApplication.getAppContext()).unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		b_2.a(this);
	}

	@Override
	public void onResume() {
		// Chats and sessions are reloaded on every resume, so returning from a conversation
		// refreshes unread counts.
		loadChats();
		loadSessions();
		adapter.notifyDataSetChanged();
		super.onResume();
		b_2.b(this);
	}

}
