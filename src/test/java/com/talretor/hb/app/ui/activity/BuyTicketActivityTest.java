package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.talretor.hb.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Ticket booking: one row per city from the paired arrays; a row dials its number; the help opens and closes. */
@RunWith(RobolectricTestRunner.class)
public class BuyTicketActivityTest {

	@Test
	public void rowDialsItsCityNumberAndHelpOpens() {
		BuyTicketActivity activity = Robolectric.buildActivity(BuyTicketActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.buyTicketListView);
		shadowOf(list).populateItems();
		String[] cities = activity.getResources().getStringArray(R.array.buy_ticket_city);
		String[] phones = activity.getResources().getStringArray(R.array.buy_ticket_phone);
		assertEquals(cities.length, list.getCount());
		assertEquals(cities[1], ((TextView) list.getChildAt(1).findViewById(R.id.cityTextView)).getText().toString());

		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + phones[1], dial.getDataString());

		activity.findViewById(R.id.btn_right_txt).performClick();
		Intent help = shadowOf(activity).getNextStartedActivity();
		assertEquals(TipsHelpActivity.class.getName(), help.getComponent().getClassName());
		TipsHelpActivity tips = Robolectric.buildActivity(TipsHelpActivity.class, help).setup().get();
		tips.findViewById(R.id.title_bar_left_layout).performClick();
		assertTrue(tips.isFinishing());
	}
}
