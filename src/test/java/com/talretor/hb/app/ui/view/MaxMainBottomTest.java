package com.talretor.hb.app.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.ActivityGroups;
import com.talretor.hb.app.ui.HBMainScreen;

import alvoVan.max.db.model.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen opens on the dial tab; tapping each tab shows that tab's screen in the container. */
@RunWith(RobolectricTestRunner.class)
public class MaxMainBottomTest {

	@Test
	public void eachTabShowsItsScreen() {
		ActivityGroups.allowChildActivities();
		AppConfig.setDeviceToken("10000001");
		AppConfig.setPushToken("123456");
		HBMainScreen screen = Robolectric.buildActivity(HBMainScreen.class).setup().get();
		FrameLayout container = (FrameLayout) screen.findViewById(R.id.container);
		Activity call = screen.getLocalActivityManager().getActivity("call");
		assertEquals("com.talretor.hb.app.ui.MaxVoipDialPanel", call.getClass().getName());
		assertSame(call.getWindow().getDecorView(), container.getChildAt(0));

		for (int i = MaxMainBottom.TAGS.length - 1; i >= 0; i--) {
			screen.findViewById(MaxMainBottom.TAB_IDS[i]).performClick();
			Activity shown = screen.getLocalActivityManager().getActivity(MaxMainBottom.TAGS[i]);
			assertEquals(MaxMainBottom.SCREENS[i], shown.getClass().getName());
			assertEquals(1, container.getChildCount());
			assertSame(shown.getWindow().getDecorView(), container.getChildAt(0));
			assertTrue(((FrameLayout) screen.findViewById(MaxMainBottom.TAB_IDS[i])).getChildAt(0).isSelected());
		}
	}
}
