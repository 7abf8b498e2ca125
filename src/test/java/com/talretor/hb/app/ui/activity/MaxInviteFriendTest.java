package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.session.ContactManager;
import com.talretor.hb.app.util.ContactInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Invite from the phone book: the chosen contacts get one SMS with the server's invite text. */
@RunWith(RobolectricTestRunner.class)
public class MaxInviteFriendTest {
	private StandInServer server;
	private List<ContactInfo> saved;

	@Before
	public void setUp() throws Exception {
		server = FriendsTestServer.start();
		List<ContactInfo> contacts = ContactManager.getInstance(null).getContacts();
		saved = new ArrayList<ContactInfo>(contacts);
		contacts.clear();
		String[][] book = { { "Anna", "13800000011" }, { "Bob", "13800000012" }, { "Carl", "13800000013" } };
		for (int i = 0; i < book.length; i++) {
			ContactInfo c = new ContactInfo();
			c.sourceType = i + 1;
			c.name = book[i][0];
			c.nickname = book[i][0].substring(0, 1).toLowerCase();
			c.phones.add(book[i][1]);
			contacts.add(c);
		}
	}

	@After
	public void tearDown() {
		ContactManager.getInstance(null).getContacts().clear();
		ContactManager.getInstance(null).getContacts().addAll(saved);
		server.stop();
	}

	private void tap(MaxInviteFriend activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.contact_list);
		activity.contactAdapter.getView(position, null, list).findViewById(R.id.invite_contact_item).performClick();
	}

	@Test
	public void chosenContactsGetTheServersText() throws Exception {
		MaxInviteFriend activity = Robolectric.buildActivity(MaxInviteFriend.class).setup().get();
		tap(activity, 0);
		tap(activity, 2);
		tap(activity, 1);
		tap(activity, 1);
		activity.findViewById(R.id.send_contact_btn).performClick();
		Intent[] sent = new Intent[1];
		PersonalTestServer.waitFor(() -> (sent[0] = shadowOf(activity).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_SENDTO, sent[0].getAction());
		assertEquals("smsto", sent[0].getData().getScheme());
		assertEquals(new HashSet<String>(Arrays.asList("13800000011", "13800000013")),
				new HashSet<String>(Arrays.asList(sent[0].getData().getSchemeSpecificPart().split(";"))));
		String link = "http://127.0.0.1:" + server.getHttpPort() + "/share.do?a=" + FriendsTestServer.ME + "&type=5";
		assertEquals("示例通好友 " + FriendsTestServer.ME + " 邀请你一起用 " + link, sent[0].getStringExtra("sms_body"));
	}

	@Test
	public void letterJumpAfterSearchUsesTheShownList() throws Exception {
		MaxInviteFriend activity = Robolectric.buildActivity(MaxInviteFriend.class).setup().get();
		assertEquals(2, activity.contactAdapter.indexOfContact("c"));
		((EditText) activity.findViewById(R.id.search_input)).setText("arl");
		PersonalTestServer.waitFor(() -> activity.contactAdapter.getCount() == 1);
		assertEquals(0, activity.contactAdapter.indexOfContact("c"));
		assertTrue(activity.contactAdapter.indexOfContact("a") == -1);
	}

	/** Searching in lower case finds a name written with a capital. */
	@Test
	public void lowerCaseSearchFindsCapitalisedName() throws Exception {
		MaxInviteFriend activity = Robolectric.buildActivity(MaxInviteFriend.class).setup().get();
		((EditText) activity.findViewById(R.id.search_input)).setText("anna");
		PersonalTestServer.waitFor(() -> activity.contactAdapter.getCount() == 1);
	}

	/** A reused row of a contact without numbers shows no number. */
	@Test
	public void reusedRowOfContactWithoutNumberShowsNoNumber() throws Exception {
		ContactInfo dora = new ContactInfo();
		dora.sourceType = 4;
		dora.name = "Dora";
		dora.nickname = "d";
		ContactManager.getInstance(null).getContacts().add(dora);
		MaxInviteFriend activity = Robolectric.buildActivity(MaxInviteFriend.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.contact_list);
		View row = activity.contactAdapter.getView(0, null, list);
		activity.contactAdapter.getView(3, row, list);
		assertEquals("", ((TextView) row.findViewById(R.id.invite_item_subtitle)).getText().toString());
	}
}
