package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.talretor.hb.app.R;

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
	private PersonalTestServer server;
	private StandInServer.Account account;

	@Before
	public void setUp() throws Exception {
		server = new PersonalTestServer();
		account = server.account;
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
		PersonalTestServer.waitFor(() -> activity.isFinishing());
		assertTrue(activity.isFinishing());
		assertEquals("小宝", account.nickname);
		assertEquals("小宝", AppConfig.getUserName());
		assertTrue(MaxApplication.getInstance().isNicknameChanged());
	}
}
