package com.talretor.hb.app.ui.fill;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.activity.PersonalTestServer;
import com.umpay.creditcard.android.UmpayActivity;

import alvoVan.max.db.DatabaseManager;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Credit card: the pay server gives a trade number, UMPay takes the card; its result is shown. */
@RunWith(RobolectricTestRunner.class)
public class HBCreditCardAppTest {
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = FillTestServer.start();
		ContentValues cv = new ContentValues();
		cv.put("cMastDomain", "http://127.0.0.1:" + server.getHttpPort());
		cv.put("cSlaveDomain", "http://127.0.0.1:" + server.getHttpPort());
		new DatabaseManager().update("HBSystem", cv, null, null);
	}

	@After
	public void tearDown() {
		StandInServer.setPaid(false);
		UmpayActivity.setPaid(false);
		server.stop();
	}

	@Test
	public void tradeNumberGoesToUmpayAndItsResultIsShown() throws Exception {
		StandInServer.setPaid(true);
		Intent start = new Intent().putExtra("CHARGE_SELF", false).putExtra("MONEY", "50");
		final HBCreditCardApp app = Robolectric.buildActivity(HBCreditCardApp.class, start).setup().get();
		assertEquals("50元", app.moneySpinner.getSelectedItem());
		app.accountEditText.setText("10000099");
		app.findViewById(R.id.btn_right_txt).performClick();
		PersonalTestServer.waitFor(() -> shadowOf(app).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult pay = shadowOf(app).getNextStartedActivityForResult();
		assertEquals(UmpayActivity.class.getName(), pay.intent.getComponent().getClassName());
		assertEquals(888, pay.requestCode);
		assertEquals(app.tradeNo, pay.intent.getStringExtra("tradNo"));

		UmpayActivity.setPaid(true);
		UmpayActivity umpay = Robolectric.buildActivity(UmpayActivity.class, pay.intent).setup().get();
		shadowOf(app).receiveResult(pay.intent, shadowOf(umpay).getResultCode(), shadowOf(umpay).getResultIntent());
		assertEquals("支付成功，订单" + app.tradeNo + "retCode0000", ShadowToast.getTextOfLatestToast());

		UmpayActivity.setPaid(false);
		UmpayActivity cancelled = Robolectric.buildActivity(UmpayActivity.class, pay.intent).setup().get();
		shadowOf(app).receiveResult(pay.intent, shadowOf(cancelled).getResultCode(), shadowOf(cancelled).getResultIntent());
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
	}

	/** Charging oneself from an offer orders for the logged-in account and that offer. */
	@Test
	public void chargeSelfOrdersForTheAccountAndOffer() throws Exception {
		final Map<String, String>[] order = new Map[1];
		StandInServer.Answer pay = StandInServer.ANSWERS.get("1/0002");
		StandInServer.add("1/0002", r -> {
			order[0] = r.params;
			return pay.answer(r);
		});
		Intent start = new Intent().putExtra("CHARGE_SELF", true).putExtra("MONEY", "50").putExtra("fnid", "501");
		Robolectric.buildActivity(HBCreditCardApp.class, start).setup().get().findViewById(R.id.btn_right_txt).performClick();
		PersonalTestServer.waitFor(() -> order[0] != null);
		assertEquals("10000099", order[0].get("rp"));
		assertEquals("501", order[0].get("fnid"));
	}
}
