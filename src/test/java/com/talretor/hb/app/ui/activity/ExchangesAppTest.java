package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.talretor.hb.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Redeem (5248): a good code closes the screen; an unknown one is refused and the screen stays. */
@RunWith(RobolectricTestRunner.class)
public class ExchangesAppTest {
	private PersonalTestServer server;

	@Before
	public void setUp() throws Exception {
		server = new PersonalTestServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private ExchangesApp redeem(String code, final String answer) throws Exception {
		ExchangesApp screen = Robolectric.buildActivity(ExchangesApp.class).setup().get();
		((EditText) screen.findViewById(R.id.edt_email_content)).setText(code);
		screen.findViewById(R.id.btn_email_submit).performClick();
		PersonalTestServer.waitFor(() -> answer.equals(ShadowToast.getTextOfLatestToast()));
		return screen;
	}

	@Test
	public void storedCodeIsRedeemedOnce() throws Exception {
		server.account.values.put("redeem:HB2014", "");
		assertTrue(redeem("HB2014", "兑换成功").isFinishing());
		assertFalse(redeem("HB2014", "兑换码无效").isFinishing());
	}
}
