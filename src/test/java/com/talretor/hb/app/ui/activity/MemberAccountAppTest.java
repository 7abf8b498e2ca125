package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talretor.hb.app.R;

import alvoVan.max.db.model.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** VIP businesses (4656): each is listed with its state, and a tap opens its reservation. */
@RunWith(RobolectricTestRunner.class)
public class MemberAccountAppTest {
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
	public void businessOpensItsReservation() throws Exception {
		final MemberAccountApp screen = Robolectric.buildActivity(MemberAccountApp.class).setup().get();
		PersonalTestServer.waitFor(() -> screen.itemContainer.findViewWithTag("来电显示") != null);
		View row = screen.itemContainer.findViewWithTag("来电显示");
		assertEquals("未开通", ((Button) row.findViewById(R.id.btn_tag)).getText().toString());
		assertEquals("来电显示", ((TextView) screen.itemContainer.findViewById(R.id.member_account_app_label)).getText()
				.toString());

		row.performClick();
		Intent reserve = shadowOf(screen).getNextStartedActivity();
		assertEquals(OperationReserveActivity.class.getName(), reserve.getComponent().getClassName());
		assertEquals("1001", reserve.getStringExtra("BUSINID"));

		// logged out: the tap only says so and closes the screen
		AppConfig.setPushToken("");
		row.performClick();
		assertEquals("您还没登录！", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	/** Back on the list after the server added a business: no crash, and the listed row shows its new date. */
	@Test
	public void returningAfterABusinessWasAddedUpdatesTheListedRow() throws Exception {
		ActivityController<MemberAccountApp> controller = Robolectric.buildActivity(MemberAccountApp.class).setup();
		final MemberAccountApp screen = controller.get();
		PersonalTestServer.waitFor(() -> screen.itemContainer.findViewWithTag("来电显示") != null);
		StandInServer.Answer oneBusiness = StandInServer.ANSWERS.get("8/0010");
		StandInServer.add("8/0010", r -> StandInServer.xml(0, "", null, "<business><busi "
				+ StandInServer.attr("busiid", "1001") + StandInServer.attr("businame", "来电显示")
				+ StandInServer.attr("issub", 1) + StandInServer.attr("exiredate", "2099-12-31") + "/><busi "
				+ StandInServer.attr("busiid", "1002") + StandInServer.attr("businame", "彩铃")
				+ StandInServer.attr("issub", 0) + StandInServer.attr("exiredate", "") + "/></business>"));
		controller.pause().resume();
		Button state = (Button) screen.itemContainer.findViewWithTag("来电显示").findViewById(R.id.btn_tag);
		PersonalTestServer.waitFor(() -> "2099-12-31".equals(state.getText().toString()));
		StandInServer.add("8/0010", oneBusiness);
		assertEquals(1, screen.itemContainer.getChildCount());
	}
}
