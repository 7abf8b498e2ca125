package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.session.ContactManager;
import com.talretor.hb.app.util.ContactInfo;

import alvoVan.max.project.im.MaxApplication;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Address book: pick up to 3 contacts (one number each) for a group call, or one contact to chat with. */
@RunWith(RobolectricTestRunner.class)
public class AddressBookAppTest {
	private List<ContactInfo> contacts;

	@Before
	public void setUp() {
		contacts = ContactManager.getInstance(MaxApplication.getInstance()).getContacts();
		contacts.clear();
		contacts.add(contact(1, "王一", "13800000001"));
		contacts.add(contact(2, "王二", "13800000002", "13800000022"));
		contacts.add(contact(3, "王三", "13800000003"));
		contacts.add(contact(4, "王四", "13800000004"));
	}

	@After
	public void tearDown() {
		contacts.clear();
	}

	private static ContactInfo contact(int id, String name, String... phones) {
		ContactInfo c = new ContactInfo();
		c.sourceType = id;
		c.name = name;
		for (String p : phones) {
			c.phones.add(p);
		}
		return c;
	}

	private static AddressBookApp open(Intent intent) {
		return Robolectric.buildActivity(AddressBookApp.class, intent).setup().get();
	}

	/** Taps row i as the list shows it. */
	private static void tap(AddressBookApp app, int i) {
		ListView list = (ListView) app.findViewById(R.id.contact_list);
		list.getAdapter().getView(i, null, list).findViewById(R.id.item_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void upToThreeContactsMakeAGroupCall() {
		AddressBookApp app = open(new Intent(MaxApplication.getInstance(), AddressBookApp.class).putExtra("ISMULT", true));
		tap(app, 0);
		tap(app, 1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		tap(app, 2);
		tap(app, 3);
		assertEquals("最多支持3个联系人通话", ShadowToast.getTextOfLatestToast());

		app.findViewById(R.id.select_ok_button).performClick();
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(HBCallBackView.class.getName(), call.getComponent().getClassName());
		List<ContactInfo> picked = (List<ContactInfo>) call.getSerializableExtra("LIST");
		assertEquals(3, picked.size());
		for (ContactInfo c : picked) {
			if ("王二".equals(c.name)) {
				assertEquals("[13800000022]", c.phones.toString());
			}
		}
		assertTrue(app.isFinishing());
	}

	@Test
	public void oneContactOpensTheChat() {
		AddressBookApp app = open(new Intent(MaxApplication.getInstance(), AddressBookApp.class).putExtra("ChatId", "10000001"));
		tap(app, 2);
		Intent chat = shadowOf(app).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("王三", ((ContactInfo) chat.getSerializableExtra("CONTACT")).name);
		assertEquals("10000001", chat.getStringExtra("ChatId"));
		assertTrue(app.isFinishing());
	}

	@Test
	public void searchFiltersByNameOrNumber() throws Exception {
		final AddressBookApp app = open(new Intent(MaxApplication.getInstance(), AddressBookApp.class));
		final ListView list = (ListView) app.findViewById(R.id.contact_list);
		app.searchInput.setText("00000022");
		PersonalTestServer.waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("王二", ((ContactInfo) list.getAdapter().getItem(0)).name);
		app.searchInput.setText("王三");
		PersonalTestServer.waitFor(() -> list.getAdapter().getCount() == 1
				&& "王三".equals(((ContactInfo) list.getAdapter().getItem(0)).name));
		app.searchInput.setText("");
		PersonalTestServer.waitFor(() -> list.getAdapter().getCount() == 4);
	}
}
