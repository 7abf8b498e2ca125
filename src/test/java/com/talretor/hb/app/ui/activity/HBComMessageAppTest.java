package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talretor.hb.app.R;

import alvoVan.max.db.records.MessageDao;
import alvoVan.max.project.im.MaxApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Message tab: a chat line saved through MessageDao is a conversation row with its unread count. */
@RunWith(RobolectricTestRunner.class)
public class HBComMessageAppTest {

	@Test
	public void savedLineShowsAsConversationWithUnreadCount() {
		// the DAO's database outlives one test in this process: count only what this test adds
		int others = MessageDao.loadSessions(RuntimeEnvironment.getApplication()).size();
		MaxApplication.clearUnread("12345678");
		ChatActivity.saveChatMessage(RuntimeEnvironment.getApplication(), "12345678", "first",
				ChatActivity.freeSmsType, "1");
		ChatActivity.saveChatMessage(RuntimeEnvironment.getApplication(), "12345678", "last",
				ChatActivity.freeSmsType, "1");
		MaxApplication.addUnreadCount("12345678", 2);

		HBComMessageApp activity = Robolectric.buildActivity(HBComMessageApp.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.list_view);
		assertEquals(others + 1, activity.adapter.getCount());
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("last", ((TextView) row.findViewById(R.id.content)).getText().toString());
		TextView unread = (TextView) row.findViewById(R.id.msgReadTextCount);
		assertEquals(View.VISIBLE, unread.getVisibility());
		assertEquals("2", unread.getText().toString());
	}
}
