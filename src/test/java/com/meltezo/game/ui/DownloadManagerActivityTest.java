package com.meltezo.game.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Button;

import com.meltezo.game.GameTestSupport;
import com.meltezo.game.base.ResourceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerActivityTest {

	@Test
	public void showsTasksTabWithCountAndSwitchesToEmptyMyGames() throws Exception {
		GameTestSupport.storeTask("g2", "com.soxan.demo.game2");
		DownloadManagerActivity a = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
		assertEquals(0, a.currentTab);
		assertEquals(1, a.downloadListView.getAdapter().getCount());
		Button badge = (Button) a.tabBar.getTabView(0).findViewById(ResourceHelper.getResId(a, "id", "btn_download_num"));
		assertEquals("1", badge.getText().toString());

		a.tabBar.getTabView(1).performClick();
		assertEquals(1, a.currentTab);
		assertEquals(View.VISIBLE, a.findViewById(ResourceHelper.getResId(a, "id", "grid_content")).getVisibility());
	}
}
