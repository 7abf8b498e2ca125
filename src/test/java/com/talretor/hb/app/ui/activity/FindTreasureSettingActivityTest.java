package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;

import alvoVan.max.db.DatabaseManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The treasure-hunt settings load page after page until the last, and an unedited list leaves without a result. */
@RunWith(RobolectricTestRunner.class)
public class FindTreasureSettingActivityTest {
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = StandInServer.start(0, 0);
		String url = "http://127.0.0.1:" + server.getHttpPort();
		ContentValues cv = new ContentValues();
		cv.put("snsMastDomain", url);
		cv.put("snsSlaveDomain", url);
		new DatabaseManager().update("HBSystem", cv, null, null);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void allPagesLoad() throws InterruptedException {
		FindTreasureSettingActivity screen = Robolectric.buildActivity(FindTreasureSettingActivity.class).setup().get();
		for (int i = 0; i < 200 && (screen.adapter == null || screen.adapter.getCount() < 6 || screen.loadingDialog.isShowing()); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(6, screen.adapter.getCount());
		assertEquals(2, screen.page);
		assertFalse(screen.loadingDialog.isShowing());
		assertFalse(screen.isDataChanged());
	}
}
