package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.ContactInfo;

import alvoVan.max.db.ContactDao;
import alvoVan.max.project.im.MaxApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Friend info: adding the shown user makes them a friend on the server, in the table and in memory. */
@RunWith(RobolectricTestRunner.class)
public class FriendInfoActivityTest {
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = FriendsTestServer.start();
		FriendsTestServer.account("20000002", "13800000002", "张三");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void addFriendStoresIt() throws Exception {
		ContactInfo contact = new ContactInfo();
		contact.account = "20000002";
		contact.name = "张三";
		contact.groupIndex = 2;
		contact.phones.add("13800000002");
		Intent intent = new Intent().putExtra("contact", contact).putExtra("isContactName", true);
		FriendInfoActivity activity = Robolectric.buildActivity(FriendInfoActivity.class, intent).setup().get();
		assertEquals("黄金贵宾", ((TextView) activity.findViewById(R.id.freefriend_vip_level)).getText().toString());
		activity.findViewById(R.id.freefriend_call_button).performClick();
		PersonalTestServer.waitFor(() -> activity.isFinishing());
		assertEquals("20000002", StandInServer.ACCOUNTS.get(FriendsTestServer.ME).values.get("friends"));
		assertEquals("20000002", new ContactDao(activity).findFriend("20000002").account);
		assertEquals("20000002", MaxApplication.getInstance().friends.get(0).account);
		assertTrue(MaxApplication.getInstance().friends.get(0).nickname != null);
	}
}
