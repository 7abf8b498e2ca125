package com.talretor.hb.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher shows its splash, then hands on to the main screen and closes. */
@RunWith(RobolectricTestRunner.class)
public class HBMainTest {

	@Test
	public void splashStartsMainScreenAndFinishes() throws InterruptedException {
		HBMain main = Robolectric.buildActivity(HBMain.class).setup().get();
		Intent next = null;
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(main).getNextStartedActivity();
		}
		assertNotNull(next);
		assertEquals("com.talretor.hb.app.ui.HBMainScreen", next.getComponent().getClassName());
		assertTrue(main.isFinishing());
	}
}
