package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.talretor.hb.app.R;

import alvoVan.max.db.model.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Password change (4768): the new password is stored by the server and kept for the next login. */
@RunWith(RobolectricTestRunner.class)
public class HBAccUpdatePwdAppTest {
	private PersonalTestServer server;

	@Before
	public void setUp() throws Exception {
		server = new PersonalTestServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private HBAccUpdatePwdApp change(String first, String second) {
		HBAccUpdatePwdApp activity = Robolectric.buildActivity(HBAccUpdatePwdApp.class).setup().get();
		((EditText) activity.findViewById(R.id.oldPassword)).setText(first);
		((EditText) activity.findViewById(R.id.newPassword)).setText(second);
		activity.findViewById(R.id.btn_right).performClick();
		return activity;
	}

	@Test
	public void newPasswordIsStored() throws Exception {
		final HBAccUpdatePwdApp activity = change("998877", "998877");
		// the account field shows the account, not the password
		assertEquals("10000077", ((EditText) activity.findViewById(R.id.account)).getText().toString());
		PersonalTestServer.waitFor(() -> activity.isFinishing());
		assertEquals("998877", server.account.password);
		assertEquals("998877", AppConfig.getPushToken());
	}

	@Test
	public void differentPasswordsAreRefused() {
		HBAccUpdatePwdApp activity = change("998877", "998878");
		assertFalse(activity.isFinishing());
		assertEquals("您输入的修改密码不一致，请核对后再修改。", ShadowToast.getTextOfLatestToast());
		assertEquals("135246", server.account.password);
	}
}
