package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.talretor.hb.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The picture page shows the title it is given, and its back bar closes it. */
@RunWith(RobolectricTestRunner.class)
public class HBPrettyPicTest {

	@Test
	public void showsTitleAndBackCloses() {
		HBPrettyPic screen = Robolectric.buildActivity(HBPrettyPic.class, new Intent().putExtra("title", "美图")).setup().get();
		assertEquals("美图", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
		screen.findViewById(R.id.title_bar_left_layout).performClick();
		assertTrue(screen.isFinishing());
	}
}
