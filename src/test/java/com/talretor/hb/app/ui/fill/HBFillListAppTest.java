package com.talretor.hb.app.ui.fill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.activity.PersonalTestServer;
import com.talretor.hb.app.ui.activity.UserRegisterApp;

import alvoVan.max.db.model.AppConfig;
import alvoVan.max.request2.model.UserProfile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HBFillListAppTest {
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = FillTestServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void offersFromTheServerBecomeRowsAndATapChoosesThePaymentMethod() throws Exception {
		Intent start = new Intent().putExtra("CHARGE_SELF", true);
		final HBFillListApp app = Robolectric.buildActivity(HBFillListApp.class, start).setup().get();
		PersonalTestServer.waitFor(() -> app.balanceLayout.getChildCount() > 0);

		assertEquals(2, app.balanceLayout.getChildCount());
		LinearLayout first = (LinearLayout) app.balanceLayout.getChildAt(0);
		assertEquals("￥50", ((Button) first.findViewById(R.id.hbfill_list_app_button_view)).getText().toString());
		assertEquals("充50元送10元", ((TextView) first.findViewById(R.id.hbfill_list_app_title_view)).getText().toString());
		assertEquals("活动时间: 2014.01.01-2014.12.31",
				((TextView) first.findViewById(R.id.hbfill_list_app_00d2)).getText().toString());

		first.findViewById(R.id.hbfill_list_app_item_layout).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(HBFillListApp2.class.getName(), next.getComponent().getClassName());
		UserProfile target = (UserProfile) next.getSerializableExtra("target");
		assertEquals("501", target.getId());

		// The payment-method screen hands the offer's amount and id to the method chosen.
		HBFillListApp2 methods = Robolectric.buildActivity(HBFillListApp2.class, next).setup().get();
		LinearLayout other = (LinearLayout) methods.findViewById(R.id.hbfill_list_app2_other_layout);
		assertEquals(7, other.getChildCount());
		other.getChildAt(1).findViewById(R.id.hbfill_list_app_item_layout).performClick();
		Intent alipay = shadowOf(methods).getNextStartedActivity();
		assertEquals(HBAlipayApp.class.getName(), alipay.getComponent().getClassName());
		assertEquals("50", alipay.getStringExtra("MONEY"));
		assertEquals("501", alipay.getStringExtra("fnid"));
		assertTrue(alipay.getBooleanExtra("CHARGE_SELF", false));
	}

	@Test
	public void withoutLoginRegistrationOpensInstead() {
		AppConfig.setPushToken("");
		HBFillListApp app = Robolectric.buildActivity(HBFillListApp.class).setup().get();
		assertEquals(UserRegisterApp.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(app.isFinishing());
		assertEquals(null, app.loadingDialog);
	}
}
