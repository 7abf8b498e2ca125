package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.TextView;

import com.talretor.hb.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Carrier settings: the brand is picked from the carrier's list and saved on the server. */
@RunWith(RobolectricTestRunner.class)
public class HBOperatorsActivityTest {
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
	public void chosenBrandIsSavedForTheCarrier() throws Exception {
		Intent start = new Intent().putExtra("province", "广东").putExtra("carrierCode", 2).putExtra("carrierBrand", "如意通");
		final HBOperatorsActivity activity = Robolectric.buildActivity(HBOperatorsActivity.class, start).setup().get();
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46001");
		assertEquals("中国联通", ((TextView) activity.findViewById(R.id.f_operators)).getText().toString());

		activity.findViewById(R.id.s_province).performClick();
		ListView brands = (ListView) activity.popupWindow.getContentView().findViewById(R.id.brand_list);
		shadowOf(brands).populateItems();
		assertEquals(2, brands.getCount());
		assertEquals(1, activity.selectedIndex);
		brands.performItemClick(brands.getChildAt(0), 0, 0);
		assertFalse(activity.popupWindow.isShowing());
		assertEquals("沃4G", activity.brandView.getText().toString());

		activity.findViewById(R.id.save_btn).performClick();
		PersonalTestServer.waitFor(() -> activity.isFinishing());
		assertEquals("沃4G", server.account.values.get("brand"));
		assertEquals("2", server.account.values.get("carrier"));
	}

	@Test
	public void refusedSaveKeepsTheScreenOpen() throws Exception {
		server.account.password = "other";
		Intent start = new Intent().putExtra("province", "").putExtra("carrierCode", 1).putExtra("carrierBrand", "");
		final HBOperatorsActivity activity = Robolectric.buildActivity(HBOperatorsActivity.class, start).setup().get();
		activity.findViewById(R.id.save_btn).performClick();
		PersonalTestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}
}
