package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;

import com.talretor.hb.app.R;

import alvoVan.max.db.DatabaseManager;
import alvoVan.max.db.model.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WxPayActivityTest {
	private StandInServer server;

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
	}

	@Test
	public void anUnpaidOrderStopsBeforeWeChatIsAsked() throws Exception {
		server = StandInServer.start(0, 0);
		ContentValues cv = new ContentValues();
		cv.put("cMastDomain", "http://127.0.0.1:" + server.getHttpPort());
		cv.put("cSlaveDomain", "http://127.0.0.1:" + server.getHttpPort());
		cv.put("domainPage", "/hb");
		new DatabaseManager().update("HBSystem", cv, null, null);
		AppConfig.setDeviceToken("10000099");

		Intent start = new Intent().putExtra("CHARGE_SELF", true).putExtra("MONEY", "30").putExtra("fnid", "501");
		WxPayActivity activity = Robolectric.buildActivity(WxPayActivity.class, start).setup().get();
		assertEquals("30元", activity.moneyView.getText().toString());

		activity.findViewById(R.id.charge).performClick();
		assertEquals("30", activity.money);
		for (int i = 0; i < 200 && !"未支付".equals(ShadowToast.getTextOfLatestToast()); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertEquals("未支付", ShadowToast.getTextOfLatestToast());
		assertNull(activity.orderInfo);
		assertFalse(activity.loadingDialog.isShowing());
	}
}
