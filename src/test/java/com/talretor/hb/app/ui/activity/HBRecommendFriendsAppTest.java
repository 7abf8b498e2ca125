package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretor.hb.app.R;

import alvoVan.max.data.friend.model.FriendItem;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Recommend friends: the form is built from the items; confirm sends the server's text to the chosen friend's phone. */
@RunWith(RobolectricTestRunner.class)
public class HBRecommendFriendsAppTest {
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = FriendsTestServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private HBRecommendFriendsApp open(FriendItem... items) {
		Intent intent = new Intent().putExtra("LIST", new ArrayList<FriendItem>(java.util.Arrays.asList(items)))
				.putExtra("type", "5").putExtra("PHONE", "13800000002").putExtra("ACCOUNT", "20000002");
		return Robolectric.buildActivity(HBRecommendFriendsApp.class, intent).setup().get();
	}

	@Test
	public void confirmSmsTheFriend() throws Exception {
		HBRecommendFriendsApp activity = open(new FriendItem(1, "推荐成功得话费", 0, "", 0),
				new FriendItem(2, "好友账号", 1, "account", 11));
		assertEquals("推荐成功得话费", ((TextView) activity.findViewById(R.id.recommend_note)).getText().toString());
		assertEquals("20000002", ((EditText) activity.inputs.get(0)).getText().toString());
		activity.findViewById(R.id.btn_right_txt).performClick();
		Intent[] sent = new Intent[1];
		PersonalTestServer.waitFor(() -> (sent[0] = shadowOf(activity).getNextStartedActivity()) != null);
		assertEquals("smsto:13800000002", sent[0].getDataString());
		assertEquals(true, sent[0].getStringExtra("sms_body").contains("邀请你一起用"));
	}

	@Test
	public void noInputItemsGiveAFormWithoutFields() {
		HBRecommendFriendsApp activity = open(new FriendItem(1, "说明", 0, "", 0));
		assertEquals(0, ((LinearLayout) activity.findViewById(R.id.recommend_friends_input)).getChildCount());
	}
}
