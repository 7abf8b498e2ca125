package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talretor.hb.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Blacklist: settings open it, it lists the server's blacklist, and a removed account leaves it on the server. */
@RunWith(RobolectricTestRunner.class)
public class BlackListManagerAppTest {
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = FriendsTestServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static BlackListManagerApp open(Intent intent) throws Exception {
		BlackListManagerApp app = Robolectric.buildActivity(BlackListManagerApp.class, intent).setup().get();
		PersonalTestServer.waitFor(() -> !app.progressDialog.isShowing());
		return app;
	}

	@Test
	public void removedAccountLeavesTheBlacklist() throws Exception {
		FriendsTestServer.account("20000002", "13800000002", "张三");
		FriendsTestServer.account("20000003", "13800000003", "李四");
		StandInServer.Account me = StandInServer.ACCOUNTS.get(FriendsTestServer.ME);
		me.values.put("blacklist", "20000002|20000003");
		AccountApp settings = Robolectric.buildActivity(AccountApp.class).setup().get();
		settings.findViewById(R.id.account_menu).findViewWithTag(settings.blackListTag).performClick();
		Intent started = shadowOf(settings).getNextStartedActivity();
		assertEquals(BlackListManagerApp.class.getName(), started.getComponent().getClassName());

		BlackListManagerApp app = open(started);
		assertEquals("[20000002, 20000003]", app.accounts.toString());
		app.listView.performItemClick(null, 0, 0);
		app.findViewById(R.id.tv_check_exit).performClick();
		PersonalTestServer.waitFor(() -> app.adapter.getCount() == 1);
		assertEquals("20000003", app.adapter.getItem(0));
		assertEquals("20000003", me.values.get("blacklist"));
		assertEquals("[20000003]", open(started).accounts.toString());
	}
}
