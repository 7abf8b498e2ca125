package com.talretor.hb.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.session.ContactManager;
import com.talretor.hb.app.ui.activity.ChatActivity;
import com.talretor.hb.app.ui.activity.FriendsTestServer;
import com.talretor.hb.app.ui.activity.MaxImSubscription;
import com.talretor.hb.app.util.ContactInfo;

import alvoVan.max.db.ContactDao;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.project.im.service.ImService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.b.a.c.k;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The contact tab: device contacts with the letter index, friends, search, select mode, deleting and adding a friend. */
@RunWith(RobolectricTestRunner.class)
public class MaxContactAppTest {
	private StandInServer server;
	private StandInServer.Account me;
	private final MaxApplication app = MaxApplication.getInstance();

	@Before
	public void setUp() throws Exception {
		server = FriendsTestServer.start();
		me = StandInServer.ACCOUNTS.get(FriendsTestServer.ME);
		DeviceContacts.install(new String[0][]);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Runs the main looper (its clock 50 ms a step) until the condition holds, at most 10 s. */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no answer in time");
	}

	/** The device holds these {name, number} contacts and the manager has loaded them. */
	private void loadDeviceContacts(String[][] contacts) throws Exception {
		DeviceContacts.install(contacts);
		app.contactsLoaded = false;
		ContactManager.getInstance(app).startLoading();
		waitFor(() -> app.contactsLoaded);
	}

	/** Friends the app holds (list and table) and the server knows. */
	private void friends(String... accountAndName) {
		StringBuilder onServer = new StringBuilder();
		for (int i = 0; i < accountAndName.length; i += 2) {
			ContactInfo c = new ContactInfo();
			c.account = accountAndName[i];
			c.name = accountAndName[i + 1];
			new ContactDao(app).insertFriend(c);
			FriendsTestServer.account(c.account, "1380000000" + i, c.name);
			onServer.append(i == 0 ? "" : "|").append(c.account);
		}
		me.values.put("friends", onServer.toString());
		app.friends.clear();
		app.friends.addAll(new ContactDao(app).loadFriends());
	}

	private MaxContactApp friendsTab(Intent intent) throws Exception {
		MaxContactApp activity = Robolectric.buildActivity(MaxContactApp.class, intent).setup().get();
		activity.findViewById(R.id.FriendsTab).performClick();
		waitFor(() -> activity.friendsAdapter.getCount() == app.friends.size());
		return activity;
	}

	private static List<String> accounts(List<ContactInfo> contacts) {
		List<String> accounts = new ArrayList<String>();
		for (ContactInfo c : contacts) {
			accounts.add(c.account);
		}
		return accounts;
	}

	@Test
	public void deviceContactsAreListedAndTheLetterBarScrollsToALetter() throws Exception {
		String[][] contacts = new String[40][];
		for (int i = 0; i < 20; i++) {
			contacts[i] = new String[] { "Z" + (char) ('a' + i), "1380000" + (1000 + i) };
			contacts[20 + i] = new String[] { "A" + (char) ('a' + i), "1390000" + (1000 + i) };
		}
		loadDeviceContacts(contacts);
		MaxContactApp activity = Robolectric.buildActivity(MaxContactApp.class).setup().get();
		assertEquals(40, activity.contactAdapter.getCount());
		assertEquals("Aa", ((ContactInfo) activity.contactAdapter.getItem(0)).name);

		MaxContactApp.letterListView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1,
				MaxContactApp.letterListView.getHeight() * 26.5f / 27, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals("Z", activity.popupHint.getText().toString());
		assertEquals(View.VISIBLE, activity.popupHint.getVisibility());
		assertEquals(20, activity.contactsListView.getFirstVisiblePosition());
	}

	@Test
	public void friendsTabListsTheFriendsByLetter() throws Exception {
		MaxContactApp activity = friendsTab(new Intent());
		assertEquals(View.VISIBLE, activity.noFriendsView.getVisibility());

		friends("20000002", "张三", "20000003", "李四");
		activity.findViewById(R.id.ContactsTab).performClick();
		app.roster.clear();
		activity.findViewById(R.id.FriendsTab).performClick();
		waitFor(() -> activity.friendsAdapter.getCount() == 2);
		assertEquals(View.VISIBLE, activity.friendsListView.getVisibility());
		assertEquals(View.GONE, activity.noFriendsView.getVisibility());
		assertEquals("[20000003, 20000002]", accounts(activity.friendsAdapter.getItems()).toString());
	}

	@Test
	public void searchShowsTheMatchesUntilTheTextIsCleared() throws Exception {
		loadDeviceContacts(new String[][] { { "张三", "13800000002" }, { "李四", "13800000003" }, { "张无忌", "13800000004" } });
		MaxContactApp activity = Robolectric.buildActivity(MaxContactApp.class).setup().get();
		activity.searchEdit.setText("张");
		assertEquals(View.VISIBLE, activity.searchListView.getVisibility());
		assertEquals(View.GONE, activity.contactsListView.getVisibility());
		waitFor(() -> activity.searchAdapter.getCount() == 2);

		activity.searchEdit.setText("13800000003");
		waitFor(() -> activity.searchAdapter.getCount() == 1);
		assertEquals("李四", ((ContactInfo) activity.searchAdapter.getItem(0)).name);

		activity.searchEdit.setText("");
		assertEquals(View.GONE, activity.searchListView.getVisibility());
		assertEquals(View.VISIBLE, activity.contactsListView.getVisibility());
	}

	@Test
	public void selectModeOpensTheChatWithTheFriendTapped() throws Exception {
		friends("20000002", "张三");
		MaxContactApp activity = friendsTab(new Intent().putExtra("isSelect", true));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_button).getVisibility());

		View row = activity.friendsAdapter.getView(0, null, activity.friendsListView);
		row.findViewById(R.id.main).performClick();
		Intent chat = shadowOf(app).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("20000002", chat.getStringExtra("ChatId"));

		activity.findViewById(R.id.cancel_sms_del).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void deletedFriendLeavesTheListTheTableAndTheServer() throws Exception {
		friends("20000002", "张三", "20000003", "李四");
		MaxContactApp activity = friendsTab(new Intent());
		// the row's long-press menu item 1 ("删除")
		activity.mainHandler.obtainMessage(0x3002, 1, 0, "20000002").sendToTarget();
		waitFor(() -> activity.friendsAdapter.getCount() == 1);
		assertEquals("[20000003]", app.roster.toString());
		assertEquals("[20000003]", accounts(new ContactDao(app).loadFriends()).toString());
		assertEquals("20000003", me.values.get("friends"));
	}

	@Test
	public void acceptedSubscriptionAddsTheFriend() throws Exception {
		ImService service = Robolectric.setupService(ImService.class);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("alvoVan.max.imservice.action").setPackage(app.getPackageName()),
				new ComponentName(app, ImService.class), service.onBind(null));
		MaxContactApp activity = Robolectric.buildActivity(MaxContactApp.class).setup().get();
		waitFor(() -> app.getPresenceSender() != null && activity.presenceSender != null);
		assertEquals("available", service.getConnection().getPresence().getType());

		service.getConnection().deliver(new k("subscribe", "20000005@127.0.0.1"));
		Intent request = shadowOf(app).getNextStartedActivity();
		assertEquals(MaxImSubscription.class.getName(), request.getComponent().getClassName());
		MaxImSubscription subscription = Robolectric.buildActivity(MaxImSubscription.class, request).setup().get();
		assertTrue(((TextView) subscription.findViewById(R.id.SubscriptionText)).getText().toString()
				.contains("20000005@127.0.0.1"));

		subscription.findViewById(R.id.SubscriptionAccept).performClick();
		waitFor(() -> app.roster.contains("20000005"));
		assertNotNull(new ContactDao(app).findFriend("20000005"));
		assertEquals(1, activity.friendsAdapter.getCount());
		assertTrue(subscription.isFinishing());
	}

	@Test
	public void refusedSubscriptionAddsNoFriend() throws Exception {
		ImService service = Robolectric.setupService(ImService.class);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("alvoVan.max.imservice.action").setPackage(app.getPackageName()),
				new ComponentName(app, ImService.class), service.onBind(null));
		MaxContactApp activity = Robolectric.buildActivity(MaxContactApp.class).setup().get();
		waitFor(() -> app.getPresenceSender() != null && activity.presenceSender != null);
		service.getConnection().deliver(new k("subscribe", "20000005@127.0.0.1"));
		MaxImSubscription subscription = Robolectric
				.buildActivity(MaxImSubscription.class, shadowOf(app).getNextStartedActivity()).setup().get();

		subscription.findViewById(R.id.SubscriptionRefuse).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(subscription.isFinishing());
		assertTrue(app.roster.isEmpty());
		assertNull(new ContactDao(app).findFriend("20000005"));
		assertEquals(0, activity.friendsAdapter.getCount());
	}

	@Test
	public void imLoginRetriesStartOverOnceLoggedIn() throws Exception {
		MaxContactApp activity = Robolectric.buildActivity(MaxContactApp.class).setup().get();
		for (int i = 0; i < 3; i++) {
			MaxContactApp.nextRetryDelay(activity);
		}
		assertEquals(Integer.MAX_VALUE, MaxContactApp.nextRetryDelay(activity));
		MaxContactApp.resetRetryCount(activity);
		assertTrue(MaxContactApp.nextRetryDelay(activity) < 4 * activity.retryBaseDelay);
	}
}
