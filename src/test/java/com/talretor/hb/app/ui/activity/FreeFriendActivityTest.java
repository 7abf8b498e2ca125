package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.view.LoadingDialog;
import com.talretor.hb.app.util.ContactInfo;

import alvoVan.max.db.ContactDao;
import alvoVan.max.project.im.MaxApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Free friends: the list comes page by page, a sync drops and updates friends, blacklist and delete remove one. */
@RunWith(RobolectricTestRunner.class)
public class FreeFriendActivityTest {
	private StandInServer server;
	private StandInServer.Account me;
	private final MaxApplication app = MaxApplication.getInstance();

	@Before
	public void setUp() throws Exception {
		server = FriendsTestServer.start();
		me = StandInServer.ACCOUNTS.get(FriendsTestServer.ME);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private List<String> accounts(List<ContactInfo> contacts) {
		List<String> accounts = new ArrayList<String>();
		for (ContactInfo c : contacts) {
			accounts.add(c.account);
		}
		return accounts;
	}

	/** Two friends on the server that the app already holds too. */
	private FreeFriendActivity withTwoFriends() throws Exception {
		for (String[] f : new String[][] { { "20000002", "13800000002", "张三" }, { "20000003", "13800000003", "李四" } }) {
			FriendsTestServer.account(f[0], f[1], f[2]);
			ContactInfo c = new ContactInfo();
			c.account = f[0];
			c.name = f[2];
			c.phones.add(f[1]);
			app.friends.add(c);
		}
		me.values.put("friends", "20000002|20000003");
		FreeFriendActivity activity = Robolectric.buildActivity(FreeFriendActivity.class).setup().get();
		// onResume syncs; nothing changes
		PersonalTestServer.waitFor(() -> activity.friendAdapter.getCount() == 2);
		return activity;
	}

	@Test
	public void friendPagesFillTheFriendsAndTheTable() throws Exception {
		StringBuilder friends = new StringBuilder();
		for (int i = 0; i < 51; i++) {
			String account = String.valueOf(30000000 + i);
			FriendsTestServer.account(account, "138" + String.format("%08d", i), "友" + i);
			friends.append(i == 0 ? "" : "|").append(account);
		}
		me.values.put("friends", friends.toString());
		FreeFriendActivity activity = Robolectric.buildActivity(FreeFriendActivity.class).setup().get();
		PersonalTestServer.waitFor(() -> app.friends.size() == 51);
		assertTrue(activity.contacts.isEmpty());
		assertEquals(51, activity.friendAdapter.getCount());
		PersonalTestServer.waitFor(() -> new ContactDao(activity).loadFriends().size() == 51);
	}

	/** Friends from a full first page show even when the page after it comes back empty. */
	@Test
	public void emptyLastPageStillShowsTheFriendsReceived() throws Exception {
		StringBuilder friends = new StringBuilder();
		for (int i = 0; i < 51; i++) {
			String account = String.valueOf(40000000 + i);
			// the 51st account is gone from the server, so the second page has no one
			if (i < 50) {
				FriendsTestServer.account(account, "137" + String.format("%08d", i), "友" + i);
			}
			friends.append(i == 0 ? "" : "|").append(account);
		}
		me.values.put("friends", friends.toString());
		FreeFriendActivity activity = Robolectric.buildActivity(FreeFriendActivity.class).setup().get();
		PersonalTestServer.waitFor(() -> app.friends.size() == 50);
		PersonalTestServer.waitFor(() -> activity.friendAdapter.getCount() == 50);
	}

	@Test
	public void syncDropsFormerFriendsAndTakesNewNames() throws Exception {
		FriendsTestServer.account("20000002", "13800000002", "张三");
		FriendsTestServer.account("20000003", "13800000003", "李四");
		for (String account : new String[] { "20000002", "20000003" }) {
			ContactInfo c = new ContactInfo();
			c.account = account;
			c.name = "旧名";
			c.phones.add("13800000009");
			app.friends.add(c);
			new ContactDao(app).insertFriend(c);
		}
		me.values.put("friends", "20000002");
		StandInServer.ACCOUNTS.get("20000002").nickname = "张三丰";
		FreeFriendActivity activity = Robolectric.buildActivity(FreeFriendActivity.class).setup().get();
		PersonalTestServer.waitFor(() -> app.friends.size() == 1);
		assertEquals("张三丰", app.friends.get(0).name);
		assertEquals("[20000002]", accounts(new ContactDao(activity).loadFriends()).toString());
		assertEquals(1, activity.friendAdapter.getCount());
	}

	@Test
	public void blacklistedFriendLeavesListAndServer() throws Exception {
		FreeFriendActivity activity = withTwoFriends();
		// the row's long-press menu item 0 asks to confirm
		activity.handler.obtainMessage(12290, 0, 0, "20000002").sendToTarget();
		PersonalTestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		((LoadingDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.dialog_positiveButton).performClick();
		PersonalTestServer.waitFor(() -> app.friends.size() == 1);
		assertEquals("[20000003]", accounts(app.friends).toString());
		assertEquals("20000002", me.values.get("blacklist"));
		assertEquals("20000003", me.values.get("friends"));
		assertEquals(1, activity.friendAdapter.getCount());
	}

	@Test
	public void deletedFriendLeavesListAndServer() throws Exception {
		FreeFriendActivity activity = withTwoFriends();
		activity.handler.obtainMessage(12290, 1, 0, "20000003").sendToTarget();
		PersonalTestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		((LoadingDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.dialog_positiveButton).performClick();
		PersonalTestServer.waitFor(() -> app.friends.size() == 1);
		assertEquals("[20000002]", accounts(app.friends).toString());
		assertEquals("20000002", me.values.get("friends"));
		assertFalse(me.values.containsKey("blacklist"));
	}
}
