package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.session.ContactManager;
import com.talretor.hb.app.util.ContactInfo;

import alvoVan.max.db.DatabaseManager;
import alvoVan.max.db.model.AppConfig;
import alvoVan.max.project.im.MaxApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Contacts backup: the phone book is uploaded, counted on the server and restored into the phone book. */
@RunWith(RobolectricTestRunner.class)
public class ContactsBackUpAppTest {
	private PersonalTestServer server;
	private List<ContactInfo> contacts;
	static final List<ContentValues> written = new ArrayList<ContentValues>();

	/** The phone book's provider: keeps what is written, finds nothing. */
	public static class PhoneBookProvider extends ContentProvider {
		private long nextId = 1;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			return new MatrixCursor(projection != null ? projection : new String[] { "_id" });
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			written.add(values);
			return ContentUris.withAppendedId(uri, nextId++);
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void setUp() throws Exception {
		server = new PersonalTestServer();
		ContentValues cv = new ContentValues();
		cv.put("contactMastDomain", "http://127.0.0.1:" + server.server.getHttpPort());
		cv.put("contactSlaveDomain", "http://127.0.0.1:" + server.server.getHttpPort());
		new DatabaseManager().update("HBSystem", cv, null, null);
		contacts = ContactManager.getInstance(MaxApplication.getInstance()).getContacts();
		contacts.clear();
		contacts.add(contact("李雷", "13800000011"));
		contacts.add(contact("韩梅梅", "13800000012"));
		written.clear();
	}

	@After
	public void tearDown() {
		contacts.clear();
		server.stop();
	}

	private static ContactInfo contact(String name, String phone) {
		ContactInfo c = new ContactInfo();
		c.name = name;
		c.phones.add(phone);
		return c;
	}

	private static String text(ContactsBackUpApp app, int id) {
		return ((TextView) app.findViewById(id)).getText().toString();
	}

	@Test
	public void uploadedContactsAreCountedAndComeBack() throws Exception {
		Robolectric.setupContentProvider(PhoneBookProvider.class, ContactsContract.AUTHORITY);
		final ContactsBackUpApp app = Robolectric.buildActivity(ContactsBackUpApp.class).setup().get();
		assertEquals("2", text(app, R.id.tv_contact_count));
		PersonalTestServer.waitFor(() -> "0".equals(text(app, R.id.tv_backup_status)));

		app.findViewById(R.id.backup_btn).performClick();
		PersonalTestServer.waitFor(() -> "2".equals(text(app, R.id.tv_backup_status)));
		assertEquals("备份成功", app.dialogMessage.getText().toString());
		app.dialogButton.performClick();

		// the phone book is emptied, then restored from the server
		contacts.clear();
		app.findViewById(R.id.restore_btn).performClick();
		PersonalTestServer.waitFor(() -> "恢复成功".equals(app.dialogMessage.getText().toString()));
		List<String> rows = new ArrayList<String>();
		for (ContentValues v : written) {
			rows.add(v.getAsString(ContactsContract.Data.DATA1));
			rows.add(v.getAsString(ContactsContract.Data.DATA2));
		}
		assertTrue(rows.toString(), rows.contains("李雷") && rows.contains("13800000011")
				&& rows.contains("韩梅梅") && rows.contains("13800000012"));
	}

	@Test
	public void refusedOrEmptyBackupIsExplained() throws Exception {
		AppConfig.setPushToken("wrong");
		final ContactsBackUpApp app = Robolectric.buildActivity(ContactsBackUpApp.class).setup().get();
		PersonalTestServer.waitFor(() -> "未知".equals(text(app, R.id.tv_backup_status)));
		app.findViewById(R.id.backup_btn).performClick();
		PersonalTestServer.waitFor(() -> "密码错误".equals(app.dialogTitle.getText().toString()));
		app.dialogButton.performClick();

		contacts.clear();
		app.findViewById(R.id.backup_btn).performClick();
		assertEquals("您本地通讯录上无联系人，无需备份。", app.dialogTitle.getText().toString());
		assertEquals(0, server.account.contacts.size());
	}
}
