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
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

/** Balance: asked again (4640) each time the screen comes back, with the level named and clamped. */
@RunWith(RobolectricTestRunner.class)
public class HBQueryBalanceTest {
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
	public void balanceIsAskedOnEveryResume() throws Exception {
		server.account.values.put("userlevel", "3");
		ActivityController<HBQueryBalance> controller = Robolectric.buildActivity(HBQueryBalance.class).setup();
		final TextView level = (TextView) controller.get().findViewById(R.id.points);
		PersonalTestServer.waitFor(() -> "白金VIP".equals(level.getText().toString()));
		assertEquals("话费余额0元", ((TextView) controller.get().findViewById(R.id.phone_balance)).getText().toString());

		server.account.values.put("userlevel", "9");
		controller.pause().resume();
		PersonalTestServer.waitFor(() -> "至尊VIP".equals(level.getText().toString()));
	}

	/** A balance answer without its text still shows the level, with an empty phone balance. */
	@Test
	public void balanceWithoutTextShowsTheLevel() throws Exception {
		server.account.values.put("userlevel", "3");
		StandInServer.Answer balance = StandInServer.ANSWERS.get("6/0007");
		StandInServer.add("6/0007", r -> balance.answer(r).replace("账户余额\n话费余额0元", ""));
		try {
			HBQueryBalance screen = Robolectric.buildActivity(HBQueryBalance.class).setup().get();
			final TextView level = (TextView) screen.findViewById(R.id.points);
			PersonalTestServer.waitFor(() -> "白金VIP".equals(level.getText().toString()));
			assertEquals("", ((TextView) screen.findViewById(R.id.phone_balance)).getText().toString());
		} finally {
			StandInServer.add("6/0007", balance);
		}
	}
}
