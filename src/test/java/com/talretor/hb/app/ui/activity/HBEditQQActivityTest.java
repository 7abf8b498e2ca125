package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.widget.EditText;

import com.talretor.hb.app.R;

import alvoVan.max.db.DatabaseManager;
import alvoVan.max.db.settings.ServerSettings;
import alvoVan.max.db.model.AppConfig;
import alvoVan.max.request2.QqRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The QQ number: saved through the stand-in server and read back; fewer than 5 digits is refused. */
@RunWith(RobolectricTestRunner.class)
public class HBEditQQActivityTest {
	private StandInServer server;
	private StandInServer.Account account;

	@Before
	public void setUp() throws Exception {
		server = StandInServer.start(0, 0);
		String url = "http://127.0.0.1:" + server.getHttpPort();
		ContentValues cv = new ContentValues();
		for (String column : new String[] { "dMastDomain", "dSlaveDomain", "talkMastDomain", "talkSlaveDomain" }) {
			cv.put(column, url);
		}
		new DatabaseManager().update("HBSystem", cv, null, null);
		// the QQ addresses are read once, when first used
		ServerSettings.qqPrimaryUrl = url;
		ServerSettings.qqBackupUrl = url;
		account = new StandInServer.Account();
		account.account = "87654321";
		account.password = "246810";
		StandInServer.ACCOUNTS.put(account.account, account);
		AppConfig.setDeviceToken(account.account);
		AppConfig.setPushToken(account.password);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private HBEditQQActivity save(String qq) throws Exception {
		HBEditQQActivity activity = Robolectric.buildActivity(HBEditQQActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.et_nickname)).setText(qq);
		activity.findViewById(R.id.ok).performClick();
		for (int i = 0; i < 200 && !activity.isFinishing() && activity.waitDialog != null; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity;
	}

	@Test
	public void savedQqComesBack() throws Exception {
		assertTrue(save("123456789").isFinishing());
		QqRequest read = new QqRequest(null, "", "0");
		read.run();
		assertTrue(read.isSuccess());
		assertEquals("123456789", read.updateFullUrl());
	}

	@Test
	public void fourDigitsRefused() throws Exception {
		HBEditQQActivity activity = save("1234");
		assertFalse(activity.isFinishing());
		assertEquals("请输入至少五位的QQ号码", ShadowToast.getTextOfLatestToast());
		assertEquals("", account.qq);
	}
}
