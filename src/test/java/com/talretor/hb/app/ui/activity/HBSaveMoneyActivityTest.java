package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.talretor.hb.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The savings page shows the talk time the server counted as saved, and its price. */
@RunWith(RobolectricTestRunner.class)
public class HBSaveMoneyActivityTest {
	private PersonalTestServer server;

	@Before
	public void setUp() throws Exception {
		server = new PersonalTestServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void savedTalkTimeComesFromTheServer() throws Exception {
		server.account.values.put("savetime", "8100");
		HBSaveMoneyActivity activity = Robolectric.buildActivity(HBSaveMoneyActivity.class).setup().get();
		TextView money = (TextView) activity.findViewById(R.id.free_money);
		PersonalTestServer.waitFor(() -> money.getText().length() > 0);
		assertEquals("已为您节省30元", money.getText().toString());
		assertEquals("掌上宝通话约2小时15分",
				((TextView) activity.findViewById(R.id.free_call_time)).getText().toString());
	}
}
