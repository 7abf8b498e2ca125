package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.talretor.hb.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Software update: the new version's notes are shown and 确定 downloads it. */
@RunWith(RobolectricTestRunner.class)
public class HBSysSoftUpdateAppTest {

	@Test
	public void confirmDownloadsTheNewVersion() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HBSysSoftUpdateApp.class)
				.putExtra("new_version", "2.0").putExtra("pinfo", "修复通话\\n更省电").putExtra("key", "")
				.putExtra("url", "http://127.0.0.1:8080/hb.apk");
		HBSysSoftUpdateApp screen = Robolectric.buildActivity(HBSysSoftUpdateApp.class, intent).setup().get();
		assertTrue(((TextView) screen.findViewById(R.id.updateinfo)).getText().toString().contains("最新版本：2.0"));
		assertEquals("新版本功能介绍：修复通话\n更省电", ((TextView) screen.findViewById(R.id.new_info)).getText().toString());

		screen.findViewById(R.id.btn_right_txt).performClick();
		DownloadManager dm = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals("http://127.0.0.1:8080/hb.apk", shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());

		// opened with no update (no extras), 确定 closes it and downloads nothing
		HBSysSoftUpdateApp none = Robolectric.buildActivity(HBSysSoftUpdateApp.class).setup().get();
		none.findViewById(R.id.btn_right_txt).performClick();
		assertTrue(none.isFinishing());
		assertEquals(1, shadowOf(dm).getRequestCount());
	}
}
