package com.talretor.hb.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

/** The 360 store page downloads the store's APK from the address set for it (this machine), then closes. */
@RunWith(RobolectricTestRunner.class)
public class Qihoo360ActivityTest {

	@Test
	public void openDownloadsTheStoreFromTheSetAddress() {
		Qihoo360Activity screen = Robolectric.buildActivity(Qihoo360Activity.class).setup().get();
		screen.findViewById(R.id.open_btn).performClick();
		ShadowDownloadManager dm = shadowOf((DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE));
		assertEquals(1, dm.getRequestCount());
		assertEquals(AppConstants.QIHOO_APPSTORE_URL, shadowOf(dm.getRequest(0)).getUri().toString());
		assertTrue(AppConstants.QIHOO_APPSTORE_URL.startsWith("http://127.0.0.1:"));
		assertTrue(screen.isFinishing());
	}
}
