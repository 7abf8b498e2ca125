package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.BitmapFileLoader;

import alvoVan.max.db.model.AppConfig;
import alvoVan.max.project.im.MaxApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Background: the picture chosen is kept under the account and written to the account's background file. */
@RunWith(RobolectricTestRunner.class)
public class HBUpdateBgTest {

	@Test
	public void chosenBackgroundIsKept() {
		AppConfig.setDeviceToken("10000088");
		ActivityController<HBUpdateBg> controller = Robolectric.buildActivity(HBUpdateBg.class).setup();
		HBUpdateBg screen = controller.get();
		GridView grid = (GridView) screen.findViewById(R.id.gridview);
		grid.getAdapter().getView(2, null, grid).performClick();
		controller.pause().stop().destroy();

		assertEquals(String.valueOf(R.drawable.person_bg2), HBCommonApp.getSetting(screen, "10000088", "0"));
		assertTrue(MaxApplication.getInstance().hasCustomBackground());
		assertNotNull(BitmapFileLoader.loadDrawable("10000088bg.jpg"));
	}
}
