package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import com.talretor.hb.app.R;

import alvoVan.max.db.records.NoteDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Carrier query: the server names the SMS text, the SMS goes to the carrier, the reply is kept. */
@RunWith(RobolectricTestRunner.class)
public class HBCxllActivityTest {
	private PersonalTestServer server;

	@Before
	public void setUp() throws Exception {
		server = new PersonalTestServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The phone's SMS store, holding the carrier's reply. */
	public static class SmsInbox extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor inbox = new MatrixCursor(new String[] { "body", "date" });
			inbox.addRow(new Object[] { "您的余额为10.00元", System.currentTimeMillis() });
			return inbox;
		}

		@Override
		public boolean onCreate() {
			return true;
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

	@Test
	public void balanceQueryGoesBySmsAndTheReplyIsKept() throws Exception {
		ActivityController<HBCxllActivity> controller = Robolectric.buildActivity(HBCxllActivity.class);
		final HBCxllActivity activity = controller.get();
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
		shadowOf(tm).setSimOperator("46000");
		controller.setup();
		PersonalTestServer.waitFor(() -> activity.loaded && "10086".equals(activity.subscriberNumber));
		assertEquals(1, activity.pageCount);

		activity.findViewById(R.id.btnSendBalance).performClick();
		PersonalTestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:10086", sms.getDataString());
		assertEquals("YE", sms.getStringExtra("sms_body"));

		// The carrier's reply arrives in the SMS inbox; the SMS observer hands it to the screen.
		Robolectric.setupContentProvider(SmsInbox.class, "sms");
		activity.getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, NoteDao.count());
		ListView list = (ListView) activity.findViewById(R.id.lvSms);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("您的余额为10.00元", NoteDao.loadByPeriod("id", 1).get(0).getContent());

		activity.findViewById(R.id.ok).performClick();
		Intent settings = shadowOf(activity).getNextStartedActivity();
		assertEquals(HBOperatorsActivity.class.getName(), settings.getComponent().getClassName());
		assertEquals(1, settings.getIntExtra("carrierCode", 0));
	}
}
