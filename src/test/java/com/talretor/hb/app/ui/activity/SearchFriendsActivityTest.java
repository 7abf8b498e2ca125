package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.ContactInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Search friends: an 11-digit mobile number finds the user registered with it and opens their info. */
@RunWith(RobolectricTestRunner.class)
public class SearchFriendsActivityTest {
	private StandInServer server;
	private SearchFriendsActivity activity;

	@Before
	public void setUp() throws Exception {
		server = FriendsTestServer.start();
		FriendsTestServer.account("20000002", "13800000002", "张三");
		activity = Robolectric.buildActivity(SearchFriendsActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private Intent search(String number) throws Exception {
		((EditText) activity.findViewById(R.id.search_friends_activity_search_input)).setText(number);
		activity.findViewById(R.id.fillBtn).performClick();
		Intent[] started = new Intent[1];
		PersonalTestServer.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return started[0];
	}

	@Test
	public void registeredNumberOpensFriendInfo() throws Exception {
		Intent started = search("13800000002");
		assertEquals(FriendInfoActivity.class.getName(), started.getComponent().getClassName());
		ContactInfo contact = (ContactInfo) started.getSerializableExtra("contact");
		assertEquals("20000002", contact.account);
		assertEquals("张三", contact.name);
		assertEquals("[13800000002]", contact.phones.toString());
	}

	@Test
	public void invalidNumberIsNotSearched() {
		((EditText) activity.findViewById(R.id.search_friends_activity_search_input)).setText("12345678901");
		activity.findViewById(R.id.fillBtn).performClick();
		assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
		assertNull(activity.selectDialog);
	}
}
