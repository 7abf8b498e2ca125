package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.ContactInfo;

import alvoVan.max.db.records.CallRecordDao;
import alvoVan.max.project.im.MaxApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Contact detail: name, numbers with their area, app and system call records merged; invite by SMS. */
@RunWith(RobolectricTestRunner.class)
public class MaxContactDetailTest {
	private PersonalTestServer server;

	/** The system call log: one incoming call from 13800100001, a day ago. */
	public static class CallLogProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(projection);
			if ("13800100001".equals(args[0])) {
				cursor.addRow(new Object[] { "13800100001", "张三", 1, System.currentTimeMillis() - 86400000L, 30, 1 });
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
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
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static ContactInfo contact(int sourceType, String name, String... phones) {
		ContactInfo c = new ContactInfo();
		c.sourceType = sourceType;
		c.name = name;
		for (String p : phones) {
			c.phones.add(p);
		}
		return c;
	}

	private static MaxContactDetail open(ContactInfo contact) {
		Intent intent = new Intent(MaxApplication.getInstance(), MaxContactDetail.class).putExtra("contact", contact);
		return Robolectric.buildActivity(MaxContactDetail.class, intent).setup().get();
	}

	@Test
	public void showsNameNumbersWithAreaAndMergedCalls() throws Exception {
		Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
		CallRecordDao.addRecord(MaxApplication.getInstance(), "13800100000", "张三", false, true, 65);
		final MaxContactDetail detail = open(contact(7, "张三", "13800100000", "13800100001"));

		assertEquals("张三", ((TextView) detail.findViewById(R.id.contact_name_text)).getText().toString());
		final ViewGroup phones = (ViewGroup) detail.findViewById(R.id.phone_container);
		assertEquals(2, phones.getChildCount());
		assertEquals("13800100001", ((TextView) phones.getChildAt(1).findViewById(R.id.name)).getText().toString());
		PersonalTestServer.waitFor(() -> "北京".equals(((TextView) phones.getChildAt(0).findViewById(R.id.phone)).getText().toString()));

		// the app's own record (today, outgoing) comes before the system one (yesterday, incoming)
		ViewGroup calls = (ViewGroup) detail.findViewById(R.id.call_container);
		assertEquals(2, calls.getChildCount());
		assertEquals("呼出", ((TextView) calls.getChildAt(0).findViewById(R.id.call_type)).getText().toString());
		assertEquals("1分5秒", ((TextView) calls.getChildAt(0).findViewById(R.id.duration_text)).getText().toString());
		assertEquals("呼入", ((TextView) calls.getChildAt(1).findViewById(R.id.call_type)).getText().toString());
	}

	@Test
	public void invitesTheChosenNumberBySms() throws Exception {
		final MaxContactDetail detail = open(contact(-1, "李四", "13900000001", "13900000002"));
		detail.findViewById(R.id.invite_bar).performClick();
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(choice).clickOnItem(1);

		PersonalTestServer.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("13900000002", share.getStringExtra(Intent.EXTRA_PHONE_NUMBER));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("号码 13900000002"));
	}

	/** Opened again on a contact with fewer numbers, the detail shows just that contact's number. */
	@Test
	public void reopenedOnContactWithFewerNumbersShowsOnlyItsNumber() throws Exception {
		Intent first = new Intent(MaxApplication.getInstance(), MaxContactDetail.class)
				.putExtra("contact", contact(-1, "李四", "13900000001", "13900000002"));
		ActivityController<MaxContactDetail> controller = Robolectric.buildActivity(MaxContactDetail.class, first).setup();
		controller.newIntent(new Intent(MaxApplication.getInstance(), MaxContactDetail.class)
				.putExtra("contact", contact(-1, "王五", "13900000003")));
		controller.pause().resume();
		assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.phone_container)).getChildCount());
	}
}
