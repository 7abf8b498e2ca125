package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talretor.hb.app.R;

import alvoVan.max.db.model.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** VIP privileges: the user's level is shown first; ">" pages to the next level and "<" back. */
@RunWith(RobolectricTestRunner.class)
public class HBUseAppTest {

	@Test
	public void pagesThroughTheLevels() {
		AppConfig.setSyncKey("2");
		HBUseApp screen = Robolectric.buildActivity(HBUseApp.class).setup().get();
		String[] descriptions = screen.getResources().getStringArray(R.array.vip_desc_level_items);
		TextView desc = (TextView) screen.findViewById(R.id.desc_level_text);
		assertEquals("黄金贵宾VIP2", ((TextView) screen.findViewById(R.id.lv_name)).getText().toString());
		assertEquals(descriptions[2], desc.getText().toString());
		assertEquals(View.GONE, screen.findViewById(R.id.prev_btn).getVisibility());

		screen.findViewById(R.id.next_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(descriptions[3], desc.getText().toString());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.prev_btn).getVisibility());
		screen.findViewById(R.id.prev_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(descriptions[2], desc.getText().toString());
	}
}
