package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.fill.HBFillListApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** A VIP business: its pay items (4672), the order (4688) and the result screen; unpaid offers a recharge. */
@RunWith(RobolectricTestRunner.class)
public class OperationReserveActivityTest {
	private PersonalTestServer server;

	@Before
	public void setUp() throws Exception {
		server = new PersonalTestServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Orders the first pay item instead of the flagged second one; the result screen started. */
	private OperationReserveResultActivity order() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OperationReserveActivity.class)
				.putExtra("BUSINID", "1001");
		final OperationReserveActivity screen = Robolectric.buildActivity(OperationReserveActivity.class, intent)
				.setup().get();
		final ViewGroup items = (ViewGroup) screen.findViewById(R.id.operation_reserve_activity_items_container);
		PersonalTestServer.waitFor(() -> items.getChildCount() == 2);
		assertEquals("来电显示", ((TextView) screen.findViewById(R.id.txt_maintitle_title)).getText().toString());
		assertEquals("m3", screen.selectedId);
		items.getChildAt(0).findViewById(R.id.operation_reserve_activity_row_layout).performClick();
		assertEquals("m1", screen.selectedId);

		screen.findViewById(R.id.btn_order_reserve).performClick();
		final Intent[] result = new Intent[1];
		PersonalTestServer.waitFor(() -> (result[0] = shadowOf(screen).getNextStartedActivity()) != null);
		assertTrue(screen.isFinishing());
		return Robolectric.buildActivity(OperationReserveResultActivity.class, result[0]).setup().get();
	}

	@Test
	public void unpaidOrderOffersARecharge() throws Exception {
		OperationReserveResultActivity result = order();
		assertEquals("马上充值", ((TextView) result.findViewById(R.id.operation_reserve_result_activity_action_button))
				.getText().toString());
		assertEquals("余额不足，业务m1未开通", ((TextView) result.findViewById(R.id.operation_reserve_result_activity_0236))
				.getText().toString());
		result.findViewById(R.id.btn_order_reserve).performClick();
		Intent recharge = shadowOf(result).getNextStartedActivity();
		assertEquals(HBFillListApp.class.getName(), recharge.getComponent().getClassName());
		assertTrue(recharge.getBooleanExtra("CHARGE_SELF", false));
	}

	@Test
	public void paidOrderIsConfirmed() throws Exception {
		StandInServer.setPaid(true);
		OperationReserveResultActivity result = order();
		assertEquals("确定", ((TextView) result.findViewById(R.id.operation_reserve_result_activity_action_button))
				.getText().toString());
		assertEquals("业务m1已开通", ((TextView) result.findViewById(R.id.operation_reserve_result_activity_0236))
				.getText().toString());
	}
}
