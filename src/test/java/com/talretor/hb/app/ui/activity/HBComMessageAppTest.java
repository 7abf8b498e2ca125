package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.MessageKeys;

import alvoVan.max.db.records.MessageDao;
import alvoVan.max.project.im.MaxApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Message tab: the chat lines saved through MessageDao are one row a conversation, newest first, with its unread count; tap opens it, long-press deletes it. */
@RunWith(RobolectricTestRunner.class)
public class HBComMessageAppTest {

	@Test
	public void savedLineShowsAsConversationWithUnreadCount() {
		// the DAO's database outlives one test in this process: count only what this test adds
		int others = MessageDao.loadSessions(RuntimeEnvironment.getApplication()).size();
		MaxApplication.clearUnread("12345678");
		ChatActivity.saveChatMessage(RuntimeEnvironment.getApplication(), "12345678", "first",
				ChatActivity.freeSmsType, "1");
		ChatActivity.saveChatMessage(RuntimeEnvironment.getApplication(), "12345677", "other chat",
				ChatActivity.freeSmsType, "1");
		ChatActivity.saveChatMessage(RuntimeEnvironment.getApplication(), "12345678", "last",
				ChatActivity.freeSmsType, "1");
		MaxApplication.addUnreadCount("12345678", 2);

		HBComMessageApp activity = Robolectric.buildActivity(HBComMessageApp.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.list_view);
		// one row a conversation, the one with the newest line first
		assertEquals(others + 2, activity.adapter.getCount());
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("last", ((TextView) row.findViewById(R.id.content)).getText().toString());
		// a number not in the contacts is named by itself
		assertEquals("12345678", ((TextView) row.findViewById(R.id.username)).getText().toString());
		TextView unread = (TextView) row.findViewById(R.id.msgReadTextCount);
		assertEquals(View.VISIBLE, unread.getVisibility());
		assertEquals("2", unread.getText().toString());

		// tap: the conversation opens in the chat screen
		int pos = list.getHeaderViewsCount();
		list.performItemClick(row, pos, pos);
		Intent chat = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("12345678", chat.getStringExtra("ChatId"));

		// long-press, delete: its lines and unread count go
		list.getOnItemLongClickListener().onItemLongClick(list, row, pos, pos);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(others + 1, activity.adapter.getCount());
		assertEquals(0, new MessageKeys().loadMessages(activity, "12345678").size());
		assertEquals(0, MaxApplication.getUnreadCount("12345678"));
	}

	/** A tap on the header above the conversations opens nothing. */
	@Test
	public void tapOnTheHeaderOpensNothing() {
		ChatActivity.saveChatMessage(RuntimeEnvironment.getApplication(), "12345679", "hello",
				ChatActivity.freeSmsType, "1");
		HBComMessageApp activity = Robolectric.buildActivity(HBComMessageApp.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.list_view);
		list.performItemClick(null, 0, 0);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
