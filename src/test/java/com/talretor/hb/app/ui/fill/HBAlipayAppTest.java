package com.talretor.hb.app.ui.fill;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.activity.PersonalTestServer;

import alvoVan.max.db.DatabaseManager;

import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Alipay: the pay server signs an order, the wallet pays it; unpaid answers are shown and keep the screen. */
@RunWith(RobolectricTestRunner.class)
public class HBAlipayAppTest {
	private StandInServer server;
	private HBAlipayApp app;

	@Before
	public void setUp() throws Exception {
		server = FillTestServer.start();
		ContentValues cv = new ContentValues();
		cv.put("cMastDomain", "http://127.0.0.1:" + server.getHttpPort());
		cv.put("cSlaveDomain", "http://127.0.0.1:" + server.getHttpPort());
		new DatabaseManager().update("HBSystem", cv, null, null);
		Intent start = new Intent().putExtra("CHARGE_SELF", true).putExtra("MONEY", "50").putExtra("fnid", "501");
		app = Robolectric.buildActivity(HBAlipayApp.class, start).setup().get();
	}

	@After
	public void tearDown() {
		StandInServer.setPaid(false);
		PayTask.setPaid(false);
		server.stop();
	}

	@Test
	public void unpaidOrderIsRefused() throws Exception {
		app.findViewById(R.id.fillBtn).performClick();
		PersonalTestServer.waitFor(() -> "未支付".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(app.isFinishing());
	}

	@Test
	public void paidOrderClosesTheScreen() throws Exception {
		StandInServer.setPaid(true);
		PayTask.setPaid(true);
		app.findViewById(R.id.fillBtn).performClick();
		PersonalTestServer.waitFor(() -> "订单支付成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(app.isFinishing());
	}
}
