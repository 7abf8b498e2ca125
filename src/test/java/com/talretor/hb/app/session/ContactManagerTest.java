package com.talretor.hb.app.session;

import static org.junit.Assert.assertEquals;

import com.talretor.hb.app.ui.DeviceContacts;
import com.talretor.hb.app.ui.activity.PersonalTestServer;
import com.talretor.hb.app.util.ContactInfo;

import alvoVan.max.project.im.MaxApplication;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Loading the device contacts: rows of one name merge, each number once; contacts sort by their letter. */
@RunWith(RobolectricTestRunner.class)
public class ContactManagerTest {

	@Test
	public void rowsOfOneNameMergeWithEachNumberOnceAndSortByLetter() throws Exception {
		DeviceContacts.install(new String[][] { { "张三", "138 0000 0002" }, { "张三", "+8613800000002" },
				{ "张三", "13900000009" }, { "李四", "13800000003" } });
		MaxApplication app = MaxApplication.getInstance();
		app.contactsLoaded = false;
		ContactManager.getInstance(app).startLoading();
		for (int i = 0; i < 200 && !app.contactsLoaded; i++) {
			Thread.sleep(50);
		}
		List<ContactInfo> contacts = ContactManager.getInstance(app).getContacts();
		assertEquals(2, contacts.size());
		assertEquals("李四", contacts.get(0).name);
		assertEquals("L", contacts.get(0).nickname);
		assertEquals("[13800000002, 13900000009]", contacts.get(1).phones.toString());
	}

	/** A phone-book row without a number does not cost the contacts after it. */
	@Test
	public void rowWithoutNumberKeepsTheContactsAfterIt() throws Exception {
		DeviceContacts.install(new String[][] { { "王五", null }, { "李四", "13800000003" } });
		MaxApplication app = MaxApplication.getInstance();
		app.contactsLoaded = false;
		ContactManager.getInstance(app).startLoading();
		PersonalTestServer.waitFor(() -> app.contactsLoaded);
		List<ContactInfo> contacts = ContactManager.getInstance(app).getContacts();
		assertEquals(1, contacts.size());
		assertEquals("李四", contacts.get(0).name);
	}
}
