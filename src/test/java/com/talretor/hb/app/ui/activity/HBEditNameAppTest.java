package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.widget.EditText;

import com.talretor.hb.app.R;

import alvoVan.max.db.DatabaseManager;
import alvoVan.max.db.model.AppConfig;
import alvoVan.max.project.im.MaxApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The nickname: saved through the stand-in server, kept locally and flagged for the personal tab. */
@RunWith(RobolectricTestRunner.class)
public class HBEditNameAppTest {
	private StandInServer server;
	private StandInServer.Account account;

	@Before
	public void setUp() throws Exception {
		server = StandInServer.start(0, 0);
		String url = "http://127.0.0.1:" + server.getHttpPort();
		ContentValues cv = new ContentValues();
		cv.put("dMastDomain", url);
		cv.put("dSlaveDomain", url);
		new DatabaseManager().update("HBSystem", cv, null, null);
		account = new StandInServer.Account();
		account.account = "87654322";
		account.password = "135790";
		StandInServer.ACCOUNTS.put(account.account, account);
		AppConfig.setDeviceToken(account.account);
		AppConfig.setPushToken(account.password);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void nicknameIsStored() throws Exception {
		HBEditNameApp activity = Robolectric.buildActivity(HBEditNameApp.class).setup().get();
		((EditText) activity.findViewById(R.id.et_nickname)).setText("小宝");
		activity.findViewById(R.id.ok).performClick();
		for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(activity.isFinishing());
		assertEquals("小宝", account.nickname);
		assertEquals("小宝", AppConfig.getUserName());
		assertTrue(MaxApplication.getInstance().isNicknameChanged());
	}
}
