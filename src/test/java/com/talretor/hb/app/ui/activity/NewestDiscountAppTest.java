package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.fill.HBFillListApp;

import alvoVan.max.db.model.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The promotion's recharge button opens recharging for oneself, or registration without an account. */
@RunWith(RobolectricTestRunner.class)
public class NewestDiscountAppTest {

	@Test
	public void rechargeNeedsAnAccount() {
		// started by class name from its discover tile, without extras
		NewestDiscountApp screen = Robolectric.buildActivity(NewestDiscountApp.class).setup().get();
		AppConfig.setDeviceToken("");
		screen.findViewById(R.id.fillBtn).performClick();
		assertEquals(UserRegisterApp.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		AppConfig.setDeviceToken("10000001");
		screen.findViewById(R.id.fillBtn).performClick();
		Intent charge = shadowOf(screen).getNextStartedActivity();
		assertEquals(HBFillListApp.class.getName(), charge.getComponent().getClassName());
		assertTrue(charge.getBooleanExtra("CHARGE_SELF", false));

		screen.findViewById(R.id.layout_maintitle_btnleft).performClick();
		assertTrue(screen.isFinishing());
	}
}
